/*
 * Turns a contact form into vCard 3.0 text and makes the user's own QR code from it. A tap on the
 * generate button reads the fields and builds the text. checkAndStartNext then checks it on an IO
 * coroutine and switches to the main thread to draw the bitmap and save it with saveMyQRBitmap.
 * Only after the PNG is written does it record the path, the content and the created flag in
 * ConfigHost, in that order, and then post MyQRCreateEvent. If any step fails, the user sees a
 * toast and the stored values stay as they were.
 */
package com.calrelin.scanner.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.FragmentMyQrCreateBinding
import com.calrelin.scanner.event.MyQRCreateEvent
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.base.fragment.BaseFragment
import com.pelvalor.basic.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat

class MyQRCreateFragment : BaseFragment<FragmentMyQrCreateBinding>(
    FragmentMyQrCreateBinding::inflate
) {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }

    /**
     * Sets a single-click handler on the generate button. The handler reads all eight text fields
     * and trims them, so input made only of spaces counts as empty.
     */
    private fun initView() {
        val binding = mViewBinding
        binding.operate.stvGenerator.singleClick {
            val name = binding.setContentName.text.toString().trim()
            val organization = binding.setContentOrganization.text.toString().trim()
            val title = binding.setContentTitle.text.toString().trim()
            val phone = binding.setContentPhone.text.toString().trim()
            val email = binding.setContentEmail.text.toString().trim()
            val url = binding.setContentUrl.text.toString().trim()
            val address = binding.setContentAddress.text.toString().trim()
            val notes = binding.setContentNotes.text.toString().trim()

            // Name is the only required field. Without it the handler stops before any text is
            // built and checkAndStartNext is never called.
            if (name.isEmpty()) {
                Toaster.show(R.string.msg_input_empty_name)
                return@singleClick
            }

            // 构造 vCard（版本 3.0）
            val sb = StringBuilder()
            sb.append("BEGIN:VCARD").append("\n")
            sb.append("VERSION:3.0").append("\n")
            sb.append("N:$name").append("\n")
            // Optional lines are added only when their field is non-empty. A form with just the
            // name "Ann" gives "BEGIN:VCARD\nVERSION:3.0\nN:Ann\nEND:VCARD".
            if (organization.isNotEmpty()) {
                sb.append("ORG:$organization").append("\n")
            }
            if (title.isNotEmpty()) {
                sb.append("TITLE:$title").append("\n")
            }
            if (phone.isNotEmpty()) {
                sb.append("TEL:$phone").append("\n")
            }
            if (url.isNotEmpty()) {
                sb.append("URL:$url").append("\n")
            }
            if (email.isNotEmpty()) {
                sb.append("EMAIL:$email").append("\n")
            }
            if (address.isNotEmpty()) {
                sb.append("ADR:$address").append("\n")
            }
            if (notes.isNotEmpty()) {
                sb.append("NOTE:$notes").append("\n")
            }
            // The closing line gets no trailing newline, so the text ends exactly at END:VCARD.
            sb.append("END:VCARD")

            val vCard = sb.toString()

            checkAndStartNext(vCard)
        }
    }

    fun checkAndStartNext(content: String) {
        // 在IO线程中校验二维码内容，结果回到主线程处理
        lifecycleScope.launch(Dispatchers.IO) {
            val checkSuccess = CodeUtils.checkBarcodeContent(content, BarcodeFormat.QR_CODE)
            withContext(Dispatchers.Main) {
                if (checkSuccess) {
                    // Draws a 600-pixel QR code in the color returned by ConfigHost.getImageColor.
                    val bitmap =
                        CodeUtils.createQRCode(content, 600, ConfigHost.getImageColor(requireActivity()))
                    if (bitmap == null) {
                        Toaster.show(R.string.msg_data_generation_failed)
                    } else {
                        // The PNG is written before any ConfigHost value changes. A failed save
                        // therefore leaves the previous path, content and flag untouched.
                        val imagePath = saveMyQRBitmap(requireActivity(), bitmap)
                        if (imagePath == null) {
                            Toaster.show(R.string.msg_data_generation_failed)
                        } else {
                            ConfigHost.setMyQrPath(requireActivity(), imagePath.absolutePath)
                            ConfigHost.setMyQrContent(requireActivity(), content)
                            // The created flag is set after the path and content are stored, and
                            // the event is posted last.
                            ConfigHost.setMyQrCreated(requireActivity(), true)
                            EventBus.getDefault().post(MyQRCreateEvent())
                        }
                    }
                } else {
                    Toaster.show(getString(R.string.msg_data_check_failed))
                }
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into a QRScanner folder under the app's private files directory.
     * It returns that file, or null if any exception is thrown. File names only go down to the
     * second, so a second save in the same second reuses the name and FileOutputStream overwrites
     * the earlier file.
     */
    @SuppressLint("SimpleDateFormat")
    fun saveMyQRBitmap(
        context: Context,
        bitmap: Bitmap,
    ): File? {
        val imagePath = File(context.filesDir, "QRScanner")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        try {
            val pattern = "yyyyMMdd_HHmmss"
            val simpleDateFormat = SimpleDateFormat(pattern)
            val format = simpleDateFormat.format(System.currentTimeMillis())
            val imageName = "my_qr_${format}.png"
            val dest = File(imagePath, imageName)
            val outStream = FileOutputStream(dest)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.flush()
            outStream.close()
            return dest
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
