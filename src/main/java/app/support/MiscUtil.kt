/*
 * Groups static helpers in a companion object: reading an authentication result Intent into an
 * AuthCredential, parsing and formatting binary and hex text, little-endian and UTF-8 byte checks,
 * collection-to-array copying and small integer remappings. The text helpers chain together:
 * byteToBinary turns 0..255 into eight binary digits, binaryToAsciiName turns those digits into a
 * character or control-code name, and asciiNameToHex turns such a name into two hex digits, so 65
 * becomes 01000001, then A, then 41. encodeBinaryText drives asciiNameToHex one character at a
 * time. Several helpers also write their result into the shared fields binaryText, asciiText and
 * unsignedValue, so those fields only hold whatever the latest call left there.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import com.dropbox.core.android.AuthActivity

import eu.zalnezo.apgloshst.Zalnezo_HST
import eu.zalnezo.nestleon2go.R

import app.auth.AuthCredential

import java.util.Arrays

import kotlin.math.pow

/**
 * Has no instance state of its own; every helper lives in the companion object, so the instances
 * declared below and any newly constructed ones behave the same.
 */
class MiscUtil() {

    /**
     * Accepts a flag and discards it, delegating to the no-argument constructor, so the object
     * ends up the same as one made with MiscUtil().
     */
    constructor(flag: Boolean) : this()

    /**
     * Both the flag and the Configuration are ignored; nothing from them is stored or read.
     */
    constructor(flag: Boolean, configuration: Configuration) : this()

    /**
     * Holds every helper as a JvmStatic member, so Java callers reach them as static methods on
     * MiscUtil, together with the mutable fields that some helpers write into on each call.
     */
    companion object {
        // Last value computed by toUnsignedByte; each call overwrites it before returning it.
        @JvmField
        var unsignedValue: Int = 0
        // Last string chosen by byteToBinary. As a lateinit property it throws
        // UninitializedPropertyAccessException if read before the first call.
        lateinit var binaryText: String
        // Scratch field shared by asciiNameToHex, binaryToAsciiName and encodeBinaryText;
        // encodeBinaryText stores the current input character here and the lookup then replaces it
        // with the hex pair, so its value at any moment depends on which of those ran last.
        // Reading it before any of them runs throws UninitializedPropertyAccessException.
        lateinit var asciiText: String
        // Zero-length array returned by collectionToArray for an empty input; the same instance
        // comes back from every such call, which cannot leak data between callers because a
        // zero-length array has no slots to write.
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)
        // INSTANCE, DEFAULT, SHARED, COMMON and BASE are five separate MiscUtil objects; since the
        // class holds no state they are interchangeable in use, but they are distinct references,
        // so comparing two of them with === gives false.
        @JvmField
        val INSTANCE: MiscUtil = MiscUtil()
        @JvmField
        val DEFAULT: MiscUtil = MiscUtil()
        @JvmField
        val SHARED: MiscUtil = MiscUtil()
        @JvmField
        val COMMON: MiscUtil = MiscUtil()
        @JvmField
        val BASE: MiscUtil = MiscUtil()

        // Builds an AuthCredential from the Intent that the Dropbox SDK's AuthActivity keeps in
        // its static result field, or returns null when that field is empty or a required extra is
        // missing or empty.
        @JvmStatic
        fun readAuthResultFromIntent(): AuthCredential? {
            // With no stored result Intent there is nothing to read, so null is returned before
            // any extra is looked up.
            val intent: Intent = AuthActivity.result ?: return null
            val accessToken = intent.getStringExtra("ACCESS_TOKEN")
            val accessSecret = intent.getStringExtra("ACCESS_SECRET")
            val uid = intent.getStringExtra("UID")
            // ACCESS_TOKEN, ACCESS_SECRET and UID must each be present and non-empty; if any one
            // fails, control falls through to the final return null and the optional extras are
            // never read.
            if (accessToken != null && "" != accessToken && accessSecret != null && "" != accessSecret
                && uid != null && "" != uid) {
                // CONSUMER_KEY and REFRESH_TOKEN are optional: getStringExtra yields null when
                // they are absent and those nulls are passed on unchanged.
                val consumerKey = intent.getStringExtra("CONSUMER_KEY")
                val refreshToken = intent.getStringExtra("REFRESH_TOKEN")
                // Uses -1 as the marker for a missing EXPIRES_AT, because getLongExtra returns a
                // primitive long and cannot report absence as null.
                val expiresAt = intent.getLongExtra("EXPIRES_AT", -1L)
                // Any negative expiry, the -1 default included, becomes null; zero and positive
                // values are kept, so an extra of 0 yields 0 while a missing extra yields null.
                val nullableExpiresAt: Long? = if (expiresAt >= 0L) expiresAt else null
                // Arguments are positional: the secret, the nullable expiry, the refresh token,
                // the consumer key and a trailing null, in that order.
                return AuthCredential(accessSecret, nullableExpiresAt, refreshToken, consumerKey, null)
            }
            return null
        }

        // Returns o unchanged when it is non-null and otherwise throws IllegalArgumentException
        // whose message starts with s; a null s is rendered by the string template as the text
        // null.
        @JvmStatic
        fun getInstance(o: Any?, s: String?): Any? {
            return o ?: throw IllegalArgumentException("$s may not be null")
        }

        // Reads value as a base-2 number whose leftmost character has weight 2^(default-1).
        // Example: value 101 with default 3 gives 4*1 + 2*0 + 1*1 = 5. Each character is parsed on
        // its own with toLong, so a non-digit throws NumberFormatException. Characters beyond the
        // default-th position get a negative exponent, and 2^-1 and smaller truncate to 0 when
        // converted to Long, so they add nothing to the sum.
        @JvmStatic
        fun decodeUnsignedBinary(value: String, default: Int): Long  {
            // Exponent for the current character; it starts at default-1 and drops by one per
            // character.
            var j = (default - 1).toLong()
            var t: Long = 0
            var i = 0
            while (i < value.length) {
                // substring(i, ++i) takes the single character at i and advances i within the same
                // expression; the power is computed as a Double and truncated to Long before the
                // multiplication.
                t += 2.0.pow(j.toDouble()).toLong() * value.substring(i, ++i).toLong()
                j--
            }
            return t
        }

        @JvmStatic
        fun decodeSignedBinary(value: String, default: Int): Long {
            var j = (default - 2).toLong()
            var t: Long = 0
            var i = 0
            // A leading 0 means non-negative, so the remaining bits are summed directly, starting
            // at index 1 to skip the sign.
            if (value.substring(0, 1).toInt() == 0) {
                var i2 = 1
                while (i2 < value.length) {
                    t += 2.0.pow(j.toDouble()).toLong() * value.substring(i2, ++i2).toLong()
                    j--
                }
            } else {
                // two's complement: invert the bits after the sign bit
                val b: String = value.substring(1).replace(
                    "1", "2"
                ).replace("0", "1").replace("2", "0")
                // b already excludes the sign, so this loop starts at index 0 with the same
                // starting exponent as the positive branch. The inversion above goes through 2 as
                // a temporary digit because replacing 1 with 0 first would let the following
                // 0-to-1 step turn every digit into 1.
                while (i < b.length) {
                    t += 2.0.pow(j.toDouble()).toLong() * b.substring(i, ++i).toLong()
                    j--
                }
                // Inverting the magnitude bits of a negative two's-complement number gives
                // -value-1, so the value is recovered as -(t+1). Example: 11111110 inverts to
                // 0000001, t is 1, result -(1+1) = -2; 10000000 inverts to 1111111, t is 127,
                // result -128.
                t = -(t + 1)
            }
            return t
        }

        // Returns the eight-digit binary text of an int from 0 to 255, most significant bit first,
        // e.g. 5 gives 00000101 and 200 gives 11001000. Anything outside that range, negative
        // numbers included, gives the two-character 00 instead of eight digits, which
        // binaryToAsciiName does not recognise. The chosen text is also stored in binaryText.
        @JvmStatic
        fun byteToBinary(default: Int): String {
            when (default) {
                0 -> binaryText = "00000000"
                1 -> binaryText = "00000001"
                2 -> binaryText = "00000010"
                3 -> binaryText = "00000011"
                4 -> binaryText = "00000100"
                5 -> binaryText = "00000101"
                6 -> binaryText = "00000110"
                7 -> binaryText = "00000111"
                8 -> binaryText = "00001000"
                9 -> binaryText = "00001001"
                10 -> binaryText = "00001010"
                11 -> binaryText = "00001011"
                12 -> binaryText = "00001100"
                13 -> binaryText = "00001101"
                14 -> binaryText = "00001110"
                15 -> binaryText = "00001111"
                16 -> binaryText = "00010000"
                17 -> binaryText = "00010001"
                18 -> binaryText = "00010010"
                19 -> binaryText = "00010011"
                20 -> binaryText = "00010100"
                21 -> binaryText = "00010101"
                22 -> binaryText = "00010110"
                23 -> binaryText = "00010111"
                24 -> binaryText = "00011000"
                25 -> binaryText = "00011001"
                26 -> binaryText = "00011010"
                27 -> binaryText = "00011011"
                28 -> binaryText = "00011100"
                29 -> binaryText = "00011101"
                30 -> binaryText = "00011110"
                31 -> binaryText = "00011111"
                32 -> binaryText = "00100000"
                33 -> binaryText = "00100001"
                34 -> binaryText = "00100010"
                35 -> binaryText = "00100011"
                36 -> binaryText = "00100100"
                37 -> binaryText = "00100101"
                38 -> binaryText = "00100110"
                39 -> binaryText = "00100111"
                40 -> binaryText = "00101000"
                41 -> binaryText = "00101001"
                42 -> binaryText = "00101010"
                43 -> binaryText = "00101011"
                44 -> binaryText = "00101100"
                45 -> binaryText = "00101101"
                46 -> binaryText = "00101110"
                47 -> binaryText = "00101111"
                48 -> binaryText = "00110000"
                49 -> binaryText = "00110001"
                50 -> binaryText = "00110010"
                51 -> binaryText = "00110011"
                52 -> binaryText = "00110100"
                53 -> binaryText = "00110101"
                54 -> binaryText = "00110110"
                55 -> binaryText = "00110111"
                56 -> binaryText = "00111000"
                57 -> binaryText = "00111001"
                58 -> binaryText = "00111010"
                59 -> binaryText = "00111011"
                60 -> binaryText = "00111100"
                61 -> binaryText = "00111101"
                62 -> binaryText = "00111110"
                63 -> binaryText = "00111111"
                64 -> binaryText = "01000000"
                65 -> binaryText = "01000001"
                66 -> binaryText = "01000010"
                67 -> binaryText = "01000011"
                68 -> binaryText = "01000100"
                69 -> binaryText = "01000101"
                70 -> binaryText = "01000110"
                71 -> binaryText = "01000111"
                72 -> binaryText = "01001000"
                73 -> binaryText = "01001001"
                74 -> binaryText = "01001010"
                75 -> binaryText = "01001011"
                76 -> binaryText = "01001100"
                77 -> binaryText = "01001101"
                78 -> binaryText = "01001110"
                79 -> binaryText = "01001111"
                80 -> binaryText = "01010000"
                81 -> binaryText = "01010001"
                82 -> binaryText = "01010010"
                83 -> binaryText = "01010011"
                84 -> binaryText = "01010100"
                85 -> binaryText = "01010101"
                86 -> binaryText = "01010110"
                87 -> binaryText = "01010111"
                88 -> binaryText = "01011000"
                89 -> binaryText = "01011001"
                90 -> binaryText = "01011010"
                91 -> binaryText = "01011011"
                92 -> binaryText = "01011100"
                93 -> binaryText = "01011101"
                94 -> binaryText = "01011110"
                95 -> binaryText = "01011111"
                96 -> binaryText = "01100000"
                97 -> binaryText = "01100001"
                98 -> binaryText = "01100010"
                99 -> binaryText = "01100011"
                100 -> binaryText = "01100100"
                101 -> binaryText = "01100101"
                102 -> binaryText = "01100110"
                103 -> binaryText = "01100111"
                104 -> binaryText = "01101000"
                105 -> binaryText = "01101001"
                106 -> binaryText = "01101010"
                107 -> binaryText = "01101011"
                108 -> binaryText = "01101100"
                109 -> binaryText = "01101101"
                110 -> binaryText = "01101110"
                111 -> binaryText = "01101111"
                112 -> binaryText = "01110000"
                113 -> binaryText = "01110001"
                114 -> binaryText = "01110010"
                115 -> binaryText = "01110011"
                116 -> binaryText = "01110100"
                117 -> binaryText = "01110101"
                118 -> binaryText = "01110110"
                119 -> binaryText = "01110111"
                120 -> binaryText = "01111000"
                121 -> binaryText = "01111001"
                122 -> binaryText = "01111010"
                123 -> binaryText = "01111011"
                124 -> binaryText = "01111100"
                125 -> binaryText = "01111101"
                126 -> binaryText = "01111110"
                127 -> binaryText = "01111111"
                128 -> binaryText = "10000000"
                129 -> binaryText = "10000001"
                130 -> binaryText = "10000010"
                131 -> binaryText = "10000011"
                132 -> binaryText = "10000100"
                133 -> binaryText = "10000101"
                134 -> binaryText = "10000110"
                135 -> binaryText = "10000111"
                136 -> binaryText = "10001000"
                137 -> binaryText = "10001001"
                138 -> binaryText = "10001010"
                139 -> binaryText = "10001011"
                140 -> binaryText = "10001100"
                141 -> binaryText = "10001101"
                142 -> binaryText = "10001110"
                143 -> binaryText = "10001111"
                144 -> binaryText = "10010000"
                145 -> binaryText = "10010001"
                146 -> binaryText = "10010010"
                147 -> binaryText = "10010011"
                148 -> binaryText = "10010100"
                149 -> binaryText = "10010101"
                150 -> binaryText = "10010110"
                151 -> binaryText = "10010111"
                152 -> binaryText = "10011000"
                153 -> binaryText = "10011001"
                154 -> binaryText = "10011010"
                155 -> binaryText = "10011011"
                156 -> binaryText = "10011100"
                157 -> binaryText = "10011101"
                158 -> binaryText = "10011110"
                159 -> binaryText = "10011111"
                160 -> binaryText = "10100000"
                161 -> binaryText = "10100001"
                162 -> binaryText = "10100010"
                163 -> binaryText = "10100011"
                164 -> binaryText = "10100100"
                165 -> binaryText = "10100101"
                166 -> binaryText = "10100110"
                167 -> binaryText = "10100111"
                168 -> binaryText = "10101000"
                169 -> binaryText = "10101001"
                170 -> binaryText = "10101010"
                171 -> binaryText = "10101011"
                172 -> binaryText = "10101100"
                173 -> binaryText = "10101101"
                174 -> binaryText = "10101110"
                175 -> binaryText = "10101111"
                176 -> binaryText = "10110000"
                177 -> binaryText = "10110001"
                178 -> binaryText = "10110010"
                179 -> binaryText = "10110011"
                180 -> binaryText = "10110100"
                181 -> binaryText = "10110101"
                182 -> binaryText = "10110110"
                183 -> binaryText = "10110111"
                184 -> binaryText = "10111000"
                185 -> binaryText = "10111001"
                186 -> binaryText = "10111010"
                187 -> binaryText = "10111011"
                188 -> binaryText = "10111100"
                189 -> binaryText = "10111101"
                190 -> binaryText = "10111110"
                191 -> binaryText = "10111111"
                192 -> binaryText = "11000000"
                193 -> binaryText = "11000001"
                194 -> binaryText = "11000010"
                195 -> binaryText = "11000011"
                196 -> binaryText = "11000100"
                197 -> binaryText = "11000101"
                198 -> binaryText = "11000110"
                199 -> binaryText = "11000111"
                200 -> binaryText = "11001000"
                201 -> binaryText = "11001001"
                202 -> binaryText = "11001010"
                203 -> binaryText = "11001011"
                204 -> binaryText = "11001100"
                205 -> binaryText = "11001101"
                206 -> binaryText = "11001110"
                207 -> binaryText = "11001111"
                208 -> binaryText = "11010000"
                209 -> binaryText = "11010001"
                210 -> binaryText = "11010010"
                211 -> binaryText = "11010011"
                212 -> binaryText = "11010100"
                213 -> binaryText = "11010101"
                214 -> binaryText = "11010110"
                215 -> binaryText = "11010111"
                216 -> binaryText = "11011000"
                217 -> binaryText = "11011001"
                218 -> binaryText = "11011010"
                219 -> binaryText = "11011011"
                220 -> binaryText = "11011100"
                221 -> binaryText = "11011101"
                222 -> binaryText = "11011110"
                223 -> binaryText = "11011111"
                224 -> binaryText = "11100000"
                225 -> binaryText = "11100001"
                226 -> binaryText = "11100010"
                227 -> binaryText = "11100011"
                228 -> binaryText = "11100100"
                229 -> binaryText = "11100101"
                230 -> binaryText = "11100110"
                231 -> binaryText = "11100111"
                232 -> binaryText = "11101000"
                233 -> binaryText = "11101001"
                234 -> binaryText = "11101010"
                235 -> binaryText = "11101011"
                236 -> binaryText = "11101100"
                237 -> binaryText = "11101101"
                238 -> binaryText = "11101110"
                239 -> binaryText = "11101111"
                240 -> binaryText = "11110000"
                241 -> binaryText = "11110001"
                242 -> binaryText = "11110010"
                243 -> binaryText = "11110011"
                244 -> binaryText = "11110100"
                245 -> binaryText = "11110101"
                246 -> binaryText = "11110110"
                247 -> binaryText = "11110111"
                248 -> binaryText = "11111000"
                249 -> binaryText = "11111001"
                250 -> binaryText = "11111010"
                251 -> binaryText = "11111011"
                252 -> binaryText = "11111100"
                253 -> binaryText = "11111101"
                254 -> binaryText = "11111110"
                255 -> binaryText = "11111111"
                else -> binaryText = "00"
            }
            // Returns the shared field, which at this point holds exactly what this call just
            // assigned.
            return binaryText
        }

        // Maps one character, or the name of a control code, to its two uppercase hex digits.
        // Codes 00 to 1F and 7F are keyed by their names such as NUL, LF and DEL, code 20 by the
        // word Space, and printable ASCII and 80 to FF by the character itself, so A gives 41 and
        // U+00E9 gives E9. ESC and FS only match with a leading U+00A0 no-break space, the same
        // form binaryToAsciiName produces.
        @JvmStatic
        fun asciiNameToHex(value: String): String {
            // when compares with String equality, so a key matches only exactly: case and any
            // surrounding whitespace count, lowercase a gives 61 while A gives 41, and a plain ESC
            // finds no key.
            when (value) {
                "NUL" -> asciiText = "00"
                "SOH" -> asciiText = "01"
                "STX" -> asciiText = "02"
                "ETX" -> asciiText = "03"
                "EOT" -> asciiText = "04"
                "ENQ" -> asciiText = "05"
                "ACK" -> asciiText = "06"
                "BEL" -> asciiText = "07"
                "BS" -> asciiText = "08"
                "HT" -> asciiText = "09"
                "LF" -> asciiText = "0A"
                "VT" -> asciiText = "0B"
                "FF" -> asciiText = "0C"
                "CR" -> asciiText = "0D"
                "SO" -> asciiText = "0E"
                "SI" -> asciiText = "0F"
                "DLE" -> asciiText = "10"
                "DC1" -> asciiText = "11"
                "DC2" -> asciiText = "12"
                "DC3" -> asciiText = "13"
                "DC4" -> asciiText = "14"
                "NAK" -> asciiText = "15"
                "SYN" -> asciiText = "16"
                "ETB" -> asciiText = "17"
                "CAN" -> asciiText = "18"
                "EM" -> asciiText = "19"
                "SUB" -> asciiText = "1A"
                "\u00a0ESC" -> asciiText =
                    "1B"
                "\u00a0FS" -> asciiText = "1C"
                "GS" -> asciiText = "1D"
                "RS" -> asciiText = "1E"
                "US" -> asciiText = "1F"
                "Space" -> asciiText = "20"
                "!" -> asciiText = "21"
                "\"" -> asciiText =
                    "22"
                "#" -> asciiText = "23"
                "$" -> asciiText = "24"
                "%" -> asciiText =
                    "25"
                "&" -> asciiText = "26"
                "'" -> asciiText = "27"
                "(" -> asciiText =
                    "28"
                ")" -> asciiText = "29"
                "*" -> asciiText = "2A"
                "+" -> asciiText =
                    "2B"
                "," -> asciiText = "2C"
                "-" -> asciiText = "2D"
                "." -> asciiText =
                    "2E"
                "/" -> asciiText = "2F"
                "0" -> asciiText = "30"
                "1" -> asciiText =
                    "31"
                "2" -> asciiText = "32"
                "3" -> asciiText = "33"
                "4" -> asciiText =
                    "34"
                "5" -> asciiText = "35"
                "6" -> asciiText = "36"
                "7" -> asciiText =
                    "37"
                "8" -> asciiText = "38"
                "9" -> asciiText = "39"
                ":" -> asciiText =
                    "3A"
                ";" -> asciiText = "3B"
                "<" -> asciiText = "3C"
                "=" -> asciiText =
                    "3D"
                ">" -> asciiText = "3E"
                "?" -> asciiText = "3F"
                "@" -> asciiText =
                    "40"
                "A" -> asciiText = "41"
                "B" -> asciiText = "42"
                "C" -> asciiText =
                    "43"
                "D" -> asciiText = "44"
                "E" -> asciiText = "45"
                "F" -> asciiText =
                    "46"
                "G" -> asciiText = "47"
                "H" -> asciiText = "48"
                "I" -> asciiText =
                    "49"
                "J" -> asciiText = "4A"
                "K" -> asciiText = "4B"
                "L" -> asciiText =
                    "4C"
                "M" -> asciiText = "4D"
                "N" -> asciiText = "4E"
                "O" -> asciiText =
                    "4F"
                "P" -> asciiText = "50"
                "Q" -> asciiText = "51"
                "R" -> asciiText =
                    "52"
                "S" -> asciiText = "53"
                "T" -> asciiText = "54"
                "U" -> asciiText =
                    "55"
                "V" -> asciiText = "56"
                "W" -> asciiText = "57"
                "X" -> asciiText =
                    "58"
                "Y" -> asciiText = "59"
                "Z" -> asciiText = "5A"
                "[" -> asciiText =
                    "5B"
                "\\" -> asciiText = "5C"
                "]" -> asciiText = "5D"
                "^" -> asciiText =
                    "5E"
                "_" -> asciiText = "5F"
                "`" -> asciiText = "60"
                "a" -> asciiText =
                    "61"
                "b" -> asciiText = "62"
                "c" -> asciiText = "63"
                "d" -> asciiText =
                    "64"
                "e" -> asciiText = "65"
                "f" -> asciiText = "66"
                "g" -> asciiText =
                    "67"
                "h" -> asciiText = "68"
                "i" -> asciiText = "69"
                "j" -> asciiText =
                    "6A"
                "k" -> asciiText = "6B"
                "l" -> asciiText = "6C"
                "m" -> asciiText =
                    "6D"
                "n" -> asciiText = "6E"
                "o" -> asciiText = "6F"
                "p" -> asciiText =
                    "70"
                "q" -> asciiText = "71"
                "r" -> asciiText = "72"
                "s" -> asciiText =
                    "73"
                "t" -> asciiText = "74"
                "u" -> asciiText = "75"
                "v" -> asciiText =
                    "76"
                "w" -> asciiText = "77"
                "x" -> asciiText = "78"
                "y" -> asciiText =
                    "79"
                "z" -> asciiText = "7A"
                "{" -> asciiText = "7B"
                "|" -> asciiText =
                    "7C"
                "}" -> asciiText = "7D"
                "~" -> asciiText = "7E"
                "DEL" -> asciiText = "7F"
                "\u0080" -> asciiText =
                    "80"
                "\u0081" -> asciiText = "81"
                "\u0082" -> asciiText = "82"
                "\u0083" -> asciiText = "83"
                "\u0084" -> asciiText = "84"
                "\u0085" -> asciiText = "85"
                "\u0086" -> asciiText = "86"
                "\u0087" -> asciiText = "87"
                "\u0088" -> asciiText = "88"
                "\u0089" -> asciiText = "89"
                "\u008a" -> asciiText = "8A"
                "\u008b" -> asciiText = "8B"
                "\u008c" -> asciiText = "8C"
                "\u008d" -> asciiText = "8D"
                "\u008e" -> asciiText = "8E"
                "\u008f" -> asciiText = "8F"
                "\u0090" -> asciiText = "90"
                "\u0091" -> asciiText = "91"
                "\u0092" -> asciiText = "92"
                "\u0093" -> asciiText = "93"
                "\u0094" -> asciiText = "94"
                "\u0095" -> asciiText = "95"
                "\u0096" -> asciiText = "96"
                "\u0097" -> asciiText = "97"
                "\u0098" -> asciiText = "98"
                "\u0099" -> asciiText = "99"
                "\u009a" -> asciiText = "9A"
                "\u009b" -> asciiText = "9B"
                "\u009c" -> asciiText = "9C"
                "\u009d" -> asciiText = "9D"
                "\u009e" -> asciiText = "9E"
                "\u009f" -> asciiText = "9F"
                "" -> asciiText = "A0"
                "\u00a1" -> asciiText = "A1"
                "\u00a2" -> asciiText = "A2"
                "\u00a3" -> asciiText = "A3"
                "\u00a4" -> asciiText = "A4"
                "\u00a5" -> asciiText = "A5"
                "\u00a6" -> asciiText = "A6"
                "\u00a7" -> asciiText = "A7"
                "\u00a8" -> asciiText = "A8"
                "\u00a9" -> asciiText = "A9"
                "\u00aa" -> asciiText = "AA"
                "\u00ab" -> asciiText = "AB"
                "\u00ac" -> asciiText = "AC"
                "\u00ad" -> asciiText = "AD"
                "\u00ae" -> asciiText = "AE"
                "\u00af" -> asciiText = "AF"
                "\u00b0" -> asciiText = "B0"
                "\u00b1" -> asciiText = "B1"
                "\u00b2" -> asciiText = "B2"
                "\u00b3" -> asciiText = "B3"
                "\u00b4" -> asciiText = "B4"
                "\u00b5" -> asciiText = "B5"
                "\u00b6" -> asciiText = "B6"
                "\u00b7" -> asciiText = "B7"
                "\u00b8" -> asciiText = "B8"
                "\u00b9" -> asciiText = "B9"
                "\u00ba" -> asciiText = "BA"
                "\u00bb" -> asciiText = "BB"
                "\u00bc" -> asciiText = "BC"
                "\u00bd" -> asciiText = "BD"
                "\u00be" -> asciiText = "BE"
                "\u00bf" -> asciiText = "BF"
                "\u00c0" -> asciiText = "C0"
                "\u00c1" -> asciiText = "C1"
                "\u00c2" -> asciiText =
                    "C2"
                "\u00c3" -> asciiText = "C3"
                "\u00c4" -> asciiText = "C4"
                "\u00c5" -> asciiText =
                    "C5"
                "\u00c6" -> asciiText = "C6"
                "\u00c7" -> asciiText = "C7"
                "\u00c8" -> asciiText =
                    "C8"
                "\u00c9" -> asciiText = "C9"
                "\u00ca" -> asciiText = "CA"
                "\u00cb" -> asciiText =
                    "CB"
                "\u00cc" -> asciiText = "CC"
                "\u00cd" -> asciiText = "CD"
                "\u00ce" -> asciiText =
                    "CE"
                "\u00cf" -> asciiText = "CF"
                "\u00d0" -> asciiText = "D0"
                "\u00d1" -> asciiText =
                    "D1"
                "\u00d2" -> asciiText = "D2"
                "\u00d3" -> asciiText = "D3"
                "\u00d4" -> asciiText =
                    "D4"
                "\u00d5" -> asciiText = "D5"
                "\u00d6" -> asciiText = "D6"
                "\u00d7" -> asciiText =
                    "D7"
                "\u00d8" -> asciiText = "D8"
                "\u00d9" -> asciiText = "D9"
                "\u00da" -> asciiText =
                    "DA"
                "\u00db" -> asciiText = "DB"
                "\u00dc" -> asciiText = "DC"
                "\u00dd" -> asciiText =
                    "DD"
                "\u00de" -> asciiText = "DE"
                "\u00df" -> asciiText = "DF"
                "\u00e0" -> asciiText =
                    "E0"
                "\u00e1" -> asciiText = "E1"
                "\u00e2" -> asciiText = "E2"
                "\u00e3" -> asciiText =
                    "E3"
                "\u00e4" -> asciiText = "E4"
                "\u00e5" -> asciiText = "E5"
                "\u00e6" -> asciiText =
                    "E6"
                "\u00e7" -> asciiText = "E7"
                "\u00e8" -> asciiText = "E8"
                "\u00e9" -> asciiText =
                    "E9"
                "\u00ea" -> asciiText = "EA"
                "\u00eb" -> asciiText = "EB"
                "\u00ec" -> asciiText =
                    "EC"
                "\u00ed" -> asciiText = "ED"
                "\u00ee" -> asciiText = "EE"
                "\u00ef" -> asciiText =
                    "EF"
                "\u00f0" -> asciiText = "F0"
                "\u00f1" -> asciiText = "F1"
                "\u00f2" -> asciiText =
                    "F2"
                "\u00f3" -> asciiText = "F3"
                "\u00f4" -> asciiText = "F4"
                "\u00f5" -> asciiText =
                    "F5"
                "\u00f6" -> asciiText = "F6"
                "\u00f7" -> asciiText = "F7"
                "\u00f8" -> asciiText =
                    "F8"
                "\u00f9" -> asciiText = "F9"
                "\u00fa" -> asciiText = "FA"
                "\u00fb" -> asciiText =
                    "FB"
                "\u00fc" -> asciiText = "FC"
                "\u00fd" -> asciiText = "FD"
                "\u00fe" -> asciiText =
                    "FE"
                "\u00ff" -> asciiText = "FF"
                else -> asciiText = "NUL"
            }
            // Every matched key yields exactly two hex digits, so the three letters NUL from the
            // else branch mark a lookup miss, for example a character above U+00FF; the result is
            // also left in asciiText.
            return asciiText
        }

        // Takes exactly eight binary digits and returns the character or control-code name for
        // that byte, using the same names as the keys of asciiNameToHex, so its output can be fed
        // straight into that method. Example: 01000001 gives A, and asciiNameToHex then gives 41.
        // The result is also stored in asciiText.
        @JvmStatic
        fun binaryToAsciiName(value: String): String {
            // Matches the whole string, so leading zeros are required: 1000001 without its leading
            // 0 is not a key, and neither is the 00 byteToBinary returns for out-of-range input.
            when (value) {
                "00000000" -> asciiText = "NUL"
                "00000001" -> asciiText = "SOH"
                "00000010" -> asciiText = "STX"
                "00000011" -> asciiText = "ETX"
                "00000100" -> asciiText = "EOT"
                "00000101" -> asciiText = "ENQ"
                "00000110" -> asciiText = "ACK"
                "00000111" -> asciiText = "BEL"
                "00001000" -> asciiText = "BS"
                "00001001" -> asciiText = "HT"
                "00001010" -> asciiText = "LF"
                "00001011" -> asciiText = "VT"
                "00001100" -> asciiText = "FF"
                "00001101" -> asciiText = "CR"
                "00001110" -> asciiText = "SO"
                "00001111" -> asciiText = "SI"
                "00010000" -> asciiText = "DLE"
                "00010001" -> asciiText = "DC1"
                "00010010" -> asciiText = "DC2"
                "00010011" -> asciiText = "DC3"
                "00010100" -> asciiText = "DC4"
                "00010101" -> asciiText = "NAK"
                "00010110" -> asciiText = "SYN"
                "00010111" -> asciiText = "ETB"
                "00011000" -> asciiText = "CAN"
                "00011001" -> asciiText = "EM"
                "00011010" -> asciiText = "SUB"
                "00011011" -> asciiText = "\u00a0ESC"
                "00011100" -> asciiText = "\u00a0FS"
                "00011101" -> asciiText = "GS"
                "00011110" -> asciiText = "RS"
                "00011111" -> asciiText = "US"
                "00100000" -> asciiText = "Space"
                "00100001" -> asciiText = "!"
                "00100010" -> asciiText = "\""
                "00100011" -> asciiText = "#"
                "00100100" -> asciiText = "$"
                "00100101" -> asciiText = "%"
                "00100110" -> asciiText = "&"
                "00100111" -> asciiText = "'"
                "00101000" -> asciiText = "("
                "00101001" -> asciiText = ")"
                "00101010" -> asciiText = "*"
                "00101011" -> asciiText = "+"
                "00101100" -> asciiText = ","
                "00101101" -> asciiText = "-"
                "00101110" -> asciiText = "."
                "00101111" -> asciiText = "/"
                "00110000" -> asciiText = "0"
                "00110001" -> asciiText = "1"
                "00110010" -> asciiText = "2"
                "00110011" -> asciiText = "3"
                "00110100" -> asciiText = "4"
                "00110101" -> asciiText = "5"
                "00110110" -> asciiText = "6"
                "00110111" -> asciiText = "7"
                "00111000" -> asciiText = "8"
                "00111001" -> asciiText = "9"
                "00111010" -> asciiText = ":"
                "00111011" -> asciiText = ";"
                "00111100" -> asciiText = "<"
                "00111101" -> asciiText = "="
                "00111110" -> asciiText = ">"
                "00111111" -> asciiText = "?"
                "01000000" -> asciiText = "@"
                "01000001" -> asciiText = "A"
                "01000010" -> asciiText = "B"
                "01000011" -> asciiText = "C"
                "01000100" -> asciiText = "D"
                "01000101" -> asciiText = "E"
                "01000110" -> asciiText = "F"
                "01000111" -> asciiText = "G"
                "01001000" -> asciiText = "H"
                "01001001" -> asciiText = "I"
                "01001010" -> asciiText = "J"
                "01001011" -> asciiText = "K"
                "01001100" -> asciiText = "L"
                "01001101" -> asciiText = "M"
                "01001110" -> asciiText = "N"
                "01001111" -> asciiText = "O"
                "01010000" -> asciiText = "P"
                "01010001" -> asciiText = "Q"
                "01010010" -> asciiText = "R"
                "01010011" -> asciiText = "S"
                "01010100" -> asciiText = "T"
                "01010101" -> asciiText = "U"
                "01010110" -> asciiText = "V"
                "01010111" -> asciiText = "W"
                "01011000" -> asciiText = "X"
                "01011001" -> asciiText = "Y"
                "01011010" -> asciiText = "Z"
                "01011011" -> asciiText = "["
                "01011100" -> asciiText = "\\"
                "01011101" -> asciiText = "]"
                "01011110" -> asciiText = "^"
                "01011111" -> asciiText = "_"
                "01100000" -> asciiText = "`"
                "01100001" -> asciiText = "a"
                "01100010" -> asciiText = "b"
                "01100011" -> asciiText = "c"
                "01100100" -> asciiText = "d"
                "01100101" -> asciiText = "e"
                "01100110" -> asciiText = "f"
                "01100111" -> asciiText = "g"
                "01101000" -> asciiText = "h"
                "01101001" -> asciiText = "i"
                "01101010" -> asciiText = "j"
                "01101011" -> asciiText = "k"
                "01101100" -> asciiText = "l"
                "01101101" -> asciiText = "m"
                "01101110" -> asciiText = "n"
                "01101111" -> asciiText = "o"
                "01110000" -> asciiText = "p"
                "01110001" -> asciiText = "q"
                "01110010" -> asciiText = "r"
                "01110011" -> asciiText = "s"
                "01110100" -> asciiText = "t"
                "01110101" -> asciiText = "u"
                "01110110" -> asciiText = "v"
                "01110111" -> asciiText = "w"
                "01111000" -> asciiText = "x"
                "01111001" -> asciiText = "y"
                "01111010" -> asciiText = "z"
                "01111011" -> asciiText = "{"
                "01111100" -> asciiText = "|"
                "01111101" -> asciiText = "}"
                "01111110" -> asciiText = "~"
                "01111111" -> asciiText = "DEL"
                "10000000" -> asciiText = "\u0080"
                "10000001" -> asciiText = "\u0081"
                "10000010" -> asciiText = "\u0082"
                "10000011" -> asciiText = "\u0083"
                "10000100" -> asciiText = "\u0084"
                "10000101" -> asciiText = "\u0085"
                "10000110" -> asciiText = "\u0086"
                "10000111" -> asciiText = "\u0087"
                "10001000" -> asciiText = "\u0088"
                "10001001" -> asciiText = "\u0089"
                "10001010" -> asciiText = "\u008a"
                "10001011" -> asciiText = "\u008b"
                "10001100" -> asciiText = "\u008c"
                "10001101" -> asciiText = "\u008d"
                "10001110" -> asciiText = "\u008e"
                "10001111" -> asciiText = "\u008f"
                "10010000" -> asciiText = "\u0090"
                "10010001" -> asciiText = "\u0091"
                "10010010" -> asciiText = "\u0092"
                "10010011" -> asciiText = "\u0093"
                "10010100" -> asciiText = "\u0094"
                "10010101" -> asciiText = "\u0095"
                "10010110" -> asciiText = "\u0096"
                "10010111" -> asciiText = "\u0097"
                "10011000" -> asciiText = "\u0098"
                "10011001" -> asciiText = "\u0099"
                "10011010" -> asciiText = "\u009a"
                "10011011" -> asciiText = "\u009b"
                "10011100" -> asciiText = "\u009c"
                "10011101" -> asciiText = "\u009d"
                "10011110" -> asciiText = "\u009e"
                "10011111" -> asciiText = "\u009f"
                "10100000" -> asciiText = ""
                "10100001" -> asciiText = "\u00a1"
                "10100010" -> asciiText = "\u00a2"
                "10100011" -> asciiText = "\u00a3"
                "10100100" -> asciiText = "\u00a4"
                "10100101" -> asciiText = "\u00a5"
                "10100110" -> asciiText = "\u00a6"
                "10100111" -> asciiText = "\u00a7"
                "10101000" -> asciiText = "\u00a8"
                "10101001" -> asciiText = "\u00a9"
                "10101010" -> asciiText = "\u00aa"
                "10101011" -> asciiText = "\u00ab"
                "10101100" -> asciiText = "\u00ac"
                "10101101" -> asciiText = "\u00ad"
                "10101110" -> asciiText = "\u00ae"
                "10101111" -> asciiText = "\u00af"
                "10110000" -> asciiText = "\u00b0"
                "10110001" -> asciiText = "\u00b1"
                "10110010" -> asciiText = "\u00b2"
                "10110011" -> asciiText = "\u00b3"
                "10110100" -> asciiText = "\u00b4"
                "10110101" -> asciiText = "\u00b5"
                "10110110" -> asciiText = "\u00b6"
                "10110111" -> asciiText = "\u00b7"
                "10111000" -> asciiText = "\u00b8"
                "10111001" -> asciiText = "\u00b9"
                "10111010" -> asciiText = "\u00ba"
                "10111011" -> asciiText = "\u00bb"
                "10111100" -> asciiText = "\u00bc"
                "10111101" -> asciiText = "\u00bd"
                "10111110" -> asciiText = "\u00be"
                "10111111" -> asciiText = "\u00bf"
                "11000000" -> asciiText = "\u00c0"
                "11000001" -> asciiText = "\u00c1"
                "11000010" -> asciiText = "\u00c2"
                "11000011" -> asciiText = "\u00c3"
                "11000100" -> asciiText = "\u00c4"
                "11000101" -> asciiText = "\u00c5"
                "11000110" -> asciiText = "\u00c6"
                "11000111" -> asciiText = "\u00c7"
                "11001000" -> asciiText = "\u00c8"
                "11001001" -> asciiText = "\u00c9"
                "11001010" -> asciiText = "\u00ca"
                "11001011" -> asciiText = "\u00cb"
                "11001100" -> asciiText = "\u00cc"
                "11001101" -> asciiText = "\u00cd"
                "11001110" -> asciiText = "\u00ce"
                "11001111" -> asciiText = "\u00cf"
                "11010000" -> asciiText = "\u00d0"
                "11010001" -> asciiText = "\u00d1"
                "11010010" -> asciiText = "\u00d2"
                "11010011" -> asciiText = "\u00d3"
                "11010100" -> asciiText = "\u00d4"
                "11010101" -> asciiText = "\u00d5"
                "11010110" -> asciiText = "\u00d6"
                "11010111" -> asciiText = "\u00d7"
                "11011000" -> asciiText = "\u00d8"
                "11011001" -> asciiText = "\u00d9"
                "11011010" -> asciiText = "\u00da"
                "11011011" -> asciiText = "\u00db"
                "11011100" -> asciiText = "\u00dc"
                "11011101" -> asciiText = "\u00dd"
                "11011110" -> asciiText = "\u00de"
                "11011111" -> asciiText = "\u00df"
                "11100000" -> asciiText = "\u00e0"
                "11100001" -> asciiText = "\u00e1"
                "11100010" -> asciiText = "\u00e2"
                "11100011" -> asciiText = "\u00e3"
                "11100100" -> asciiText = "\u00e4"
                "11100101" -> asciiText = "\u00e5"
                "11100110" -> asciiText = "\u00e6"
                "11100111" -> asciiText = "\u00e7"
                "11101000" -> asciiText = "\u00e8"
                "11101001" -> asciiText = "\u00e9"
                "11101010" -> asciiText = "\u00ea"
                "11101011" -> asciiText = "\u00eb"
                "11101100" -> asciiText = "\u00ec"
                "11101101" -> asciiText = "\u00ed"
                "11101110" -> asciiText = "\u00ee"
                "11101111" -> asciiText = "\u00ef"
                "11110000" -> asciiText = "\u00f0"
                "11110001" -> asciiText = "\u00f1"
                "11110010" -> asciiText = "\u00f2"
                "11110011" -> asciiText = "\u00f3"
                "11110100" -> asciiText = "\u00f4"
                "11110101" -> asciiText = "\u00f5"
                "11110110" -> asciiText = "\u00f6"
                "11110111" -> asciiText = "\u00f7"
                "11111000" -> asciiText = "\u00f8"
                "11111001" -> asciiText = "\u00f9"
                "11111010" -> asciiText = "\u00fa"
                "11111011" -> asciiText = "\u00fb"
                "11111100" -> asciiText = "\u00fc"
                "11111101" -> asciiText = "\u00fd"
                "11111110" -> asciiText = "\u00fe"
                "11111111" -> asciiText = "\u00ff"
                else -> asciiText = "NUL"
            }
            // Because 00000000 also yields NUL, a miss and a zero byte return the same text here;
            // passed on to asciiNameToHex, both then come out as 00.
            return asciiText
        }

        /**
         * Converts each character of the text to its hex code. On failure the error is
         * reported with the last reached step and "aa" is returned.
         */
        @JvmStatic
        fun encodeBinaryText(paramContext: Context, file: String?, byteFileName: String?): String? {
            // Step marker for the error report: each assignment records how far the conversion
            // got, and the markers built with file also carry the whole input text.
            var mStr32: String? = null
            // Any Exception raised during the conversion, including a NullPointerException from a
            // null file, is caught below, so the conversion either yields the hex text or ends in
            // the aa result.
            return try {
                mStr32 = "b"
                val stringBuilder = StringBuilder()
                // Index of the next character to convert; it is read again after the loop to pick
                // up the final character.
                var i = 0
                mStr32 = "c $file"
                // Stops one character short of the end so the last character is handled after the
                // loop. file!! throws NullPointerException for a null file, which the catch turns
                // into the aa result.
                while (i < file!!.length - 1) {
                    mStr32 = "c1 $file"
                    // Takes one character and advances i; the character is placed in the shared
                    // asciiText and passed from there, and asciiNameToHex then overwrites the
                    // field with its hex result.
                    asciiText = file.substring(i++, i)
                    mStr32 = "c2 $file"
                    // A single character can never match the multi-letter keys such as NUL, Space
                    // or the no-break-space forms of ESC and FS, so only characters keyed by
                    // themselves give a hex pair; every other character appends the three letters
                    // NUL.
                    val mDefEncoder = asciiNameToHex(asciiText)
                    mStr32 = "c3 $file"
                    stringBuilder.append(mDefEncoder)
                    mStr32 = "c4 $file"
                }
                mStr32 = "d"
                // For a one-character input the loop never runs and i is 0, so this takes that
                // character; for longer input i equals length-1 and this takes the last one.
                // Example: Hi gives 48 from the loop and 69 here, returning 4869.
                asciiText = file!!.substring(i)
                val result = stringBuilder.append(asciiNameToHex(asciiText))
                mStr32 = "e"
                result.toString()
            } catch (e: Exception) {
                // Reports the stack trace together with the package name, the STR_alias string
                // resource, a fixed tag, the last step marker followed by byteFileName, and the
                // input text, then yields aa. A successful result contains only digits and
                // uppercase letters, so the lowercase aa cannot be mistaken for converted output.
                Zalnezo_HST.reportError(paramContext, paramContext.packageName,
                    paramContext.resources.getString(R.string.STR_alias),
                    e.stackTrace, "HLP_BST_binary_bestanden-FNT_tekst_naar_gecodeerd",
                    "$mStr32 $byteFileName", file
                )
                "aa"
            }
        }

        // Adds 256 to a negative input once, mapping signed byte values -128..-1 onto 128..255 (-1
        // gives 255, -128 gives 128) and leaving 0..127 unchanged. There is no masking, so input
        // below -256 stays negative and input above 255 is returned as it is. The result is also
        // stored in unsignedValue.
        @JvmStatic
        fun toUnsignedByte(i: Int): Int {
            unsignedValue = if (i < 0) i + 256 else i
            return unsignedValue
        }

        /** Writes the lowest [digits] hex digits of [value], most significant first. */
        @JvmStatic
        fun toHex(value: Int, digits: Int): String {
            // Digits are collected least significant first in list and then copied into builder in
            // reverse order.
            val builder = StringBuilder()
            val list = ArrayList<String>()
            // Works in Double: each round takes the fractional part of remaining/16 as the next
            // digit and keeps the floored quotient. Every Int is exact as a Double and dividing by
            // 16 is exact, so no rounding creeps in.
            var remaining = value.toDouble()
            for (i in 0 until digits) {
                // Example for 255: 255/16 = 15.9375, fraction 0.9375, digit 0.9375*16 = 15,
                // written F; remaining becomes 15; the next round gives 15/16 = 0.9375 and F
                // again. With digits 2 the result is FF, with digits 4 it is 00FF.
                val quotient = remaining / 16.0
                val fraction = quotient - Math.floor(quotient)
                val digit = (16.0 * fraction).toInt()
                // The fraction lies in [0,1), so digit is always 0..15 and the when below covers
                // every value above 9.
                if (digit > 9) {
                    when (digit) {
                        10 -> list.add("A")
                        11 -> list.add("B")
                        12 -> list.add("C")
                        13 -> list.add("D")
                        14 -> list.add("E")
                        15 -> list.add("F")
                    }
                } else {
                    list.add(digit.toString())
                }
                // quotient minus its fractional part is floor(quotient), so remaining loses one
                // hex place per round. For a negative value the floor moves toward minus infinity:
                // -1 gives quotient -0.0625, fraction 0.9375 and digit F, and remaining stays -1,
                // so toHex(-1, 4) is FFFF, the two's-complement pattern.
                remaining = quotient - fraction
            }
            // Walks list from its last entry down to index 0 so the most significant digit comes
            // first. Digits beyond the requested count are never computed, so toHex(511, 2) gives
            // FF, and digits 0 gives an empty string.
            var count = digits
            while (count > 0) {
                count--
                builder.append(list[count])
            }
            return builder.toString()
        }

        /** Murmur3 mixing step. */
        @JvmStatic
        fun smear(hashCode: Int): Int {
            // Each multiplication is done in Long and cut back to the low 32 bits with toInt,
            // which matches wrapping Int multiplication; between them the value is rotated left by
            // 15 bits, so bits shifted out at the top re-enter at the bottom. An input of 0 maps
            // to 0.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /** Reads an unsigned little-endian 32-bit value. */
        @JvmStatic
        fun readUInt32(bytes: ByteArray, offset: Int): Long {
            // Combines two 16-bit little-endian halves: the word at offset is the low half and the
            // word at offset+2 the high half, so bytes 01 02 03 04 give 0x04030201. offset+3 must
            // be inside bytes, otherwise ArrayIndexOutOfBoundsException is thrown.
            val low = readUInt16(bytes, offset)
            // shl and or bind left to right, so this is (high shl 16) or low. That Int is negative
            // when the top byte is 0x80 or more; toLong sign-extends it and the mask clears the
            // upper 32 bits, so FF FF FF FF gives 4294967295 rather than -1.
            return (readUInt16(bytes, offset + 2) shl 16 or low).toLong() and 0xffffffffL
        }

        /** Reads an unsigned little-endian 16-bit value. */
        @JvmStatic
        fun readUInt16(bytes: ByteArray, offset: Int): Int {
            // and 0xff removes the sign extension of the signed Byte, so a byte of 0xFF counts as
            // 255, not -1.
            val low = bytes[offset].toInt() and 0xff
            // The byte at offset+1 is the high half: bytes 34 12 give 0x1234. The result is always
            // within 0..65535, and offset+1 must be inside bytes.
            return (bytes[offset + 1].toInt() and 0xff) shl 8 or low
        }

        /** True for a UTF-8 single-byte character. */
        @JvmStatic
        fun isSingleByte(b: Byte): Boolean {
            // Signed bytes 0..127 are 0x00..0x7F, the one-byte UTF-8 range; any byte with the top
            // bit set is negative and returns false.
            return b >= 0
        }

        /** True if the byte is not a UTF-8 continuation byte. */
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean {
            // Continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so the comparison with
            // -65 accepts ASCII 0x00..0x7F and lead bytes 0xC0..0xFF, which are -64..-1.
            return b > -65
        }

        /** 126 is written as a single byte, other values as three big-endian bytes. */
        @JvmStatic
        fun encodeInt24(value: Int): ByteArray {
            // Only exactly 126 takes the short form; every other value, 0..125 included, is
            // written as three bytes.
            if (value == 126) {
                return byteArrayOf(126)
            }
            // Keeps the low 24 bits, high byte first: 0x012345 gives 01 23 45 and -1 gives FF FF
            // FF. Bits above bit 23 are dropped, so 0x01000000 encodes the same as 0.
            return byteArrayOf(
                (value shr 16 and 0xff).toByte(),
                (value shr 8 and 0xff).toByte(),
                (value and 0xff).toByte()
            )
        }

        /** Copies the collection into a new array, tolerating a size that changes while iterating. */
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            // size only sets the starting capacity; the iterator decides the final length, so a
            // collection whose size changes while being iterated still yields exactly the elements
            // visited.
            val size = collection.size
            var result: Array<Any?>
            if (size != 0) {
                val iterator = collection.iterator()
                // An iterator that has nothing to return despite a nonzero size also ends at
                // EMPTY_ARRAY.
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        // next is the number of elements stored once this round's element is
                        // placed at index i.
                        val next = i + 1
                        result[i] = iterator.next()
                        // The array is full: it is returned as it is when the iterator is done,
                        // and grown otherwise.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // ushr binds looser than arithmetic, so this is (next*3+1) ushr 1,
                            // about 1.5 times next: 4 grows to 6 and 10 to 15. The unsigned shift
                            // keeps the result non-negative even when next*3+1 overflows Int.
                            var newSize = next * 3 + 1 ushr 1
                            // A size not above next means the growth could not make room; it is
                            // clamped to 2147483645, and when next has already reached that limit
                            // an OutOfMemoryError is thrown because the array cannot grow further.
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            // Arrays.copyOf keeps the stored elements and pads the added slots
                            // with null.
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The iterator ran out before the array filled, so it is trimmed to
                            // the number of elements stored. Example: a reported size of 5 with
                            // only 3 elements iterated gives a 3-element copy.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            return EMPTY_ARRAY
        }

        /** Copies the collection into [array], or into a new array of the same type if it is too small. */
        @JvmStatic
        fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            // Follows the Collection.toArray(T[]) pattern: array is reused when it is big enough
            // and the end is marked with a null, otherwise a new array of array's runtime
            // component type is allocated.
            val size = collection.size
            var i = 0
            // An empty collection only nulls slot 0 of a non-empty array, so a caller scanning for
            // the null end marker sees no elements; the same array is returned.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    // The reused array is taken when the reported size fits, otherwise a new array
                    // of exactly size is created reflectively with array's own component type, so
                    // it keeps array's runtime type and storing an element of another type throws
                    // ArrayStoreException.
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        // Reusing the caller's array means its earlier contents from index 0 up to
                        // the element count are overwritten.
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        // Exactly full: a caller array of exactly the right length is returned
                        // without a null marker, since no slot follows the last element.
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Same 1.5-times growth and overflow clamp as in collectionToArray;
                            // after growing, result is no longer the caller's array.
                            var newSize = next * 3 + 1 ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Still writing into the caller's array: this branch is only reached
                            // when next is below its length, so the slot after the last element
                            // exists and is set to null. Example: an array of length 5 and 3
                            // elements leaves them at indices 0..2, null at 3 and index 4
                            // untouched.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            // A freshly allocated or grown array is trimmed to the element count
                            // instead, so it carries no trailing null.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // Reached when size was nonzero but the iterator returned nothing; handled the
                // same way as an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        // Translates the three codes 0, 1 and 1000 to 1, 2 and 1001; every other code, negatives
        // included, becomes 0, so a result of 0 only ever comes from an unlisted input.
        @JvmStatic
        fun mapStatusCode(code: Int): Int {
            return when (code) {
                0 -> 1
                1 -> 2
                1000 -> 1001
                else -> 0
            }
        }

        // Null-tolerant equality: identical references, two nulls included, are equal; a null
        // first against a non-null second is not; otherwise first.equals(second) decides. So
        // equal(null, null) is true, equal(null, x) is false, and equal(x, null) depends on x's
        // equals, which by its contract returns false.
        @JvmStatic
        fun equal(first: Any?, second: Any?): Boolean {
            // The identity check comes first, so identical objects count as equal without equals
            // being called.
            if (first !== second) {
                if (first == null) {
                    return false
                }
                // first is non-null here, so != calls first.equals(second) and the outcome follows
                // the first argument's equals, not the second's.
                if (first != second) {
                    return false
                }
            }
            return true
        }

        // Shifts ordinals 0..4 up by one, so 0 gives 1 and 4 gives 5; every other input, including
        // negatives and 5 or more, gives 0, a value no listed ordinal produces.
        @JvmStatic
        fun mapOrdinal(ordinal: Int): Int {
            return when (ordinal) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

    }

}
