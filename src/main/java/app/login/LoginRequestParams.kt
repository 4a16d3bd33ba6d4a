/*
 * Builds the parameter maps for the login, SMS, username, password and captcha requests. Each
 * builder calls createParamKey once. It encrypts its sensitive fields with that key through
 * AesCipher and adds ts and nonceStr in plain text. The key comes from the device id, version
 * name, timestamp and nonce, so every call yields a new key. Fields from two different builds must
 * not be mixed in one map.
 */
package app.login

import app.context.ContextManager
import app.util.AppInfoUtils
import app.util.DeviceIdUtils
import java.util.Random
import kotlin.math.roundToLong

object LoginRequestParams {
    @JvmStatic
    fun buildSmsLoginParams(phoneNum: String, smsCode: String): HashMap<Any, Any> {
        // One key per call. phoneNum and smsCode must share it with the ts and nonceStr put below.
        val keyCase = createParamKey()
        val params = HashMap<Any, Any>()
        val phoneNumEnc: String = AesCipher.encrypt(phoneNum, keyCase.key)
        val smsCodeEnc: String = AesCipher.encrypt(smsCode, keyCase.key)
        params.put("phoneNum", phoneNumEnc)
        params.put("smsCode", smsCodeEnc)
        // ts and nonceStr stay unencrypted because they are inputs to the key.
        params.put("ts", keyCase.ts)
        params.put("nonceStr", keyCase.nonceStr)
        return params
    }

    @JvmStatic
    fun buildLoginParams(userName: String, pwd: String): HashMap<Any, Any> {
        val paramKey = createParamKey()
        val params = HashMap<Any, Any>()
        //构造固定参数
        params["platform"] = 3

        //需要加密的
        val userNameEnc: String = AesCipher.encrypt(userName, paramKey.key)
        val pwdEnc: String = AesCipher.encrypt(pwd, paramKey.key)
        params["loginName"] = userNameEnc
        params["password"] = pwdEnc

        params["ts"] = paramKey.ts
        params["nonceStr"] = paramKey.nonceStr
        return params
    }

    @JvmStatic
    fun buildUserNameParams(phoneNum: String): HashMap<String, String> {
        val paramKey = createParamKey()
        val params = HashMap<String, String>()

        //需要加密的
        val userNameEnc: String = AesCipher.encrypt(phoneNum, paramKey.key)
        params["userName"] = userNameEnc

        params["ts"] = paramKey.ts
        params["nonceStr"] = paramKey.nonceStr
        return params
    }

    @JvmStatic
    fun buildPasswordParams(userName: String, password: String, validCode: String, bChangePw: Int): HashMap<String, Any> {
        val paramKey = createParamKey()
        val params = HashMap<String, Any>()

        //需要加密的
        val userNameEnc: String = AesCipher.encrypt(userName, paramKey.key)
        val passwordEnc: String = AesCipher.encrypt(password, paramKey.key)
        val validCodeEnc: String = AesCipher.encrypt(validCode, paramKey.key)
        params["userName"] = userNameEnc
        params["password"] = passwordEnc
        params["bChangePw"] = bChangePw
        params["validCode"] = validCodeEnc

        params["ts"] = paramKey.ts
        params["nonceStr"] = paramKey.nonceStr
        return params
    }


    @JvmStatic
    fun buildCaptchaParams(phoneNum: String, captcha: String, source: Int): HashMap<Any, Any> {
        val paramKey = createParamKey()
        val params = HashMap<Any, Any>()
        val phoneNumEnc: String = AesCipher.encrypt(phoneNum, paramKey.key)
        val captchaEnc: String = AesCipher.encrypt(captcha, paramKey.key)
        // source is converted to a string before encryption, so 2 becomes "2".
        val sourceEnc: String = AesCipher.encrypt(source.toString(), paramKey.key)
        params["phoneNum"] = phoneNumEnc
        params["captcha"] = captchaEnc
        params["source"] = sourceEnc
        params["ts"] = paramKey.ts
        params["nonceStr"] = paramKey.nonceStr
        return params
    }


    //由设备ID、版本号、时间戳和随机串生成AES密钥
    private fun createParamKey(): KeyCase {
        // Milliseconds since the epoch, written as a decimal string.
        val ts = System.currentTimeMillis().toString()
        val nonce = randomString(16)
        // The same device id and version the request headers carry (ApiClient.getCommonHeaders).
        val version = AppInfoUtils.getVersionName(ContextManager.getContext())
        val deviceId = DeviceIdUtils.getInstance(ContextManager.getContext()).getUdid()
        // Concatenation order matters. For example, deviceId "abc", version "1.0", ts "123" and
        // nonce "XyZ" give "abc1.0123XyZ". Swapping any two parts changes the key.
        var key: String = deviceId + version + ts + nonce
        key = Md5Utils.md5Half(key, "UTF-8")
        // Uppercasing leaves the key with letters in one case only.
        key = key.uppercase()
        return KeyCase(ts, nonce, key)
    }

    //随机生成大小写字母和数字组成的字符串
    @JvmStatic
    fun randomString(length: Int): String {
        val random = Random()
        val sb = StringBuffer()
        // Each character picks one of three kinds with equal odds. A length of 0 returns "".
        for (i in 0 until length) {
            val number = random.nextInt(3)
            when (number) {
                // Math.random()*25 spans 0 to 25, so rounding gives codes 65 to 90, 'A' to 'Z'.
                // The two end letters come up half as often as the others.
                0 -> sb.append((Math.random() * 25.0 + 65.0).roundToLong().toInt().toChar())
                // The same rounding over 97 to 122 gives 'a' to 'z'.
                1 -> sb.append((Math.random() * 25.0 + 97.0).roundToLong().toInt().toChar())
                // Appends one digit from 0 to 9.
                2 -> sb.append(Random().nextInt(10).toString())
            }
        }
        return sb.toString()
    }

}
