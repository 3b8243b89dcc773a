/*
 * Defines the exception used for license and account API failures, together with the integer error
 * codes that callers compare against. isUserTokenInvalidError groups the codes that concern the
 * user's key or token.
 */
package com.pelvalor.license.bussiness.exception

class ApiException(message: String? = "", cause: Exception? = null, code: Int? = null) :
    Exception() {

    companion object {
        const val CLIENT_ERROR_LICENSE_SIGNATURE_INVALID = 10101
        const val CLIENT_ERROR_LICENSE_FORMAT_INVALID = 10102
        const val CLIENT_ERROR_EMALIL_NOT_VERIFIED = 10103

        const val ERROR_USER_KEY_INVALID = 400100
        const val ERROR_USER_KEY_REJECTED = 400101
        const val ERROR_USER_TOKEN_INVALID = 400102
        const val ERROR_USER_PASSWD_INVALID = 400103
        const val ERROR_EMAIL_BIND_TOO_MUCH = 400108
        const val ERROR_EMAIL_VERIFY_CODE_INVALID = 400109
        const val ERROR_PAY_ORDER_PRICE_INVALID = 400505
        const val ERROR_PAY_STATUS_NOT_COMPLETED = 400506
        const val ERROR_ALIPAY_PAY_ORDER_ID_INVALID = 400803
        const val ERROR_ORDER_CREATE_ALREADY_PURCHASED = 400507
        const val ERROR_LICENSE_PLAY_PRO_KEY_NOT_BIND = 400904
        const val ERROR_LICENSE_PLAY_PRO_KEY_BIND_ACCOUNT_EXIST = 400903
        const val ERROR_LICENSE_TRIAL_ALREADY_CREATED = 400905
        const val ERROR_PLAY_PURCHASE_TOKEN_INVALID = 400906


        /**
         * Returns true for exactly three codes: ERROR_USER_KEY_INVALID, ERROR_USER_KEY_REJECTED
         * and ERROR_USER_TOKEN_INVALID. Any other code gives false, including
         * ERROR_USER_PASSWD_INVALID.
         */
        fun isUserTokenInvalidError(code: Int) =
            when (code) {
                ERROR_USER_KEY_INVALID -> true
                ERROR_USER_KEY_REJECTED -> true
                ERROR_USER_TOKEN_INVALID -> true
                else -> false
            }
    }


}
