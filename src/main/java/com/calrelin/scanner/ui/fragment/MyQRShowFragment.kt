/*
 * Shows the QR image and vCard text that ConfigHost holds from an earlier create step, and lets
 * the user export the image. Both buttons copy the stored PNG to a new file named after the
 * current time, down to the second. Save puts the copy in a QRScanner folder under the public DCIM
 * directory and passes it to MediaStoreUtils.refresh. Share puts the copy in the app cache and
 * sends it through a FileProvider content URI in an ACTION_SEND chooser.
 */
package com.calrelin.scanner.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.FragmentMyQrShowBinding
import com.calrelin.scanner.utils.load
import com.hjq.toast.Toaster
import com.pelvalor.basic.base.fragment.BaseFragment
import com.pelvalor.basic.singleClick
import com.pelvalor.utils.tool.MediaStoreUtils
import java.io.File
import java.text.SimpleDateFormat

class MyQRShowFragment : BaseFragment<FragmentMyQrShowBinding>(
    FragmentMyQrShowBinding::inflate
) {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }

    @SuppressLint("SimpleDateFormat")
    private fun initView() {
        val binding = mViewBinding
        val myQrPath = ConfigHost.getMyQrPath(requireActivity())
        // With no stored path, the method shows a toast and returns before any button listener is
        // set, so save and share then do nothing.
        if (myQrPath.isNullOrEmpty()) {
            Toaster.show(R.string.msg_data_generation_failed)
            return
        }
        binding.ivPreview.load(myQrPath)
        binding.tvContent.text = ConfigHost.getMyQrContent(requireActivity())
        // Both click handlers use this file object. copyTo with overwrite set to true replaces a
        // destination file of the same name, for example a second tap within the same second.
        val qrCodeFile = File(myQrPath)
        binding.stvSave.singleClick {
            // 将二维码保存到外部公共存储
            val destDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ), "QRScanner"
            )
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val pattern = "yyyyMMdd_HHmmss"
            val simpleDateFormat = SimpleDateFormat(pattern)
            val format = simpleDateFormat.format(System.currentTimeMillis())
            val imageName = "my_qr_${format}.png"
            val dest = File(destDir, imageName)
            qrCodeFile.copyTo(dest, true)
            MediaStoreUtils.refresh(requireActivity(), null, dest)
            Toaster.show(R.string.msg_image_save_success)
        }

        binding.stvShare.singleClick {
            // 将二维码复制到缓存目录
            val destDir = File(
                requireActivity().cacheDir, "QRScanner"
            )
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val pattern = "yyyyMMdd_HHmmss"
            val simpleDateFormat = SimpleDateFormat(pattern)
            val format = simpleDateFormat.format(System.currentTimeMillis())
            val imageName = "my_qr_${format}.png"
            val dest = File(destDir, imageName)
            qrCodeFile.copyTo(dest, true)
            if (dest.exists()) {
                val imageUri =
                    FileProvider.getUriForFile(
                        requireActivity(),
                        "com.calrelin.scanner.fileprovider",
                        dest
                    )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                shareIntent.type = "image/*"
                // Gives the app that receives the share permission to read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_image)
                    )
                )
            } else {
                Toaster.show(R.string.msg_image_share_failed)
            }
        }
    }

}
