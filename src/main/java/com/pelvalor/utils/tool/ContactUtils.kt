/*
 * Builds a feedback email and hands it to the system chooser. sendEmailToCompany puts together a
 * subject line, a body that describes the device (getFormatContent) and a mailto intent
 * (getEmailIntent), in that order. It then starts the chooser with a localized title. The locale
 * comes from CustomLocaleUtils, and the storage figures come from AndroidUtils.
 */
package com.pelvalor.utils.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelvalor.utils.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ContactUtils {
    /**
     * 发送邮件
     */
    fun sendEmailToCompany(
        context: Context,
        appName: String,
        appVersion: String,
        email: String
    ) {
        // The subject looks like "[appName][appVersion][yyyy/MM/dd-HH:mm:ss]". Locale.US keeps the
        // digits in ASCII whatever the device language is.
        val subject =
            "[$appName][$appVersion][${SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(Date())}]"
        val emailContent = getFormatContent(context, appName, appVersion)
        val intent = getEmailIntent(email, subject, emailContent)
        context.startActivity(
            Intent.createChooser(
                intent, context.getString(
                    R.string.send_email
                )
            )
        )

    }


    private fun getEmailIntent(
        email: String,
        subject: String?,
        content: String?
    ): Intent {
        // ACTION_SENDTO with a mailto URI means only apps that handle email are offered in the
        // chooser.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.fromParts("mailto", email, null)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // The body extra is added only when content is not null. The subject extra is always
            // added.
            content?.let {
                putExtra(Intent.EXTRA_TEXT, it)
            }
        }
        return intent
    }

    /**
     * 获得手机详情
     */
    @SuppressLint("SimpleDateFormat")
    private fun getFormatContent(context: Context, appName: String, appVersion: String): String {
        val tip = context.getString(R.string.msg_tip_email_feedback)
        // The result is language and country joined by an underscore, for example "en_US".
        // getLocale() is called twice, once for each part.
        val local = "${CustomLocaleUtils.getLocale().language}_" +
                CustomLocaleUtils.getLocale().country
        val device = android.os.Build.MODEL
        val brand = android.os.Build.BRAND
        val version = android.os.Build.VERSION.RELEASE
        //Available Space
        val available =
            "${AndroidUtils.getAvailableInternalMemorySize() / 1024 / 1024}/" +
                    "${AndroidUtils.getTotalInternalMemorySize() / 1024 / 1024}M"
        // The no-argument SimpleDateFormat uses the default pattern of the default locale, so this
        // timestamp's layout can differ from the one in the subject.
        val now = SimpleDateFormat().format(Date())
        // The ten line breaks after the tip leave blank space above the "------" divider, followed
        // by one "Label:value" line for each detail.
        return tip + System.lineSeparator().repeat(10) + "------" +
                System.lineSeparator() + "App Name:" +
                appName + System.lineSeparator() + "App Version:" +
                appVersion + System.lineSeparator() +
                "language:" + local + System.lineSeparator() +
                "Device:" + device + System.lineSeparator() +
                "Brand:" + brand + System.lineSeparator() +
                "OS Version:" + version + System.lineSeparator() +
                "Available:" + available + System.lineSeparator() +
                "Data:" + now
    }

}
