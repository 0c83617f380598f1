/*
 * Holds an error's numeric response code and debug message, and renders both as one line of text.
 */
package app.media;

import billing.BillingConstants;
import billing.CodeMap;
import billing.ResponseCode;

import text.Strings;

public final class ErrorResponse {
    public String debugMessage;
    public int responseCode;

    @Override
    public String toString() {
        int code = responseCode;
        int level = BillingConstants.level;
        CodeMap codes = ResponseCode.byCode;
        Integer key = code;
        // A code missing from the lookup map prints as RESPONSE_CODE_UNSPECIFIED rather than
        // failing the lookup, so any integer can be formatted.
        return Strings.concat("Response Code: ",
                (!codes.containsKey(key) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codes.get(key)).toString(),
                ", Debug Message: ", debugMessage);
    }
}
