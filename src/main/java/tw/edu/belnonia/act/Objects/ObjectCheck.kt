/*
 * Turns any value, null included, into a String, with null mapped to an empty string.
 */
package tw.edu.belnonia.act.Objects

class ObjectCheck {

    companion object {
        @JvmStatic
        fun convertToString(json: Any?): String {
            var _json = json
            if (_json == null) {
                _json = ""
            }
            return _json.toString()
        }

        /**
         * The JvmName keeps this extension's JVM signature apart from the static
         * convertToString(Object) above.
         */
        @JvmName("convertToStringOf")
        fun Any?.convertToString(): String = convertToString(this)
    }
}
