/*
 * Log event kinds, each paired with a short code string fixed per constant. The codes cover
 * touches, request and response results, storage operations and lifecycle marks.
 */
package app.payment3;

public enum LogEvent {
    NONE("None"),
    TOUCH("Touch"),
    RQ("RQ"),
    RQ_GOOD("RQGood"),
    RQ_FAIL("RQFail"),
    RS_GOOD("RSGood"),
    RS_FAIL("RSFail"),
    ST_GET_GOOD("STGetGood"),
    ST_GET_FAIL("STGetFail"),
    ST_SAVE("STSave"),
    ST_REMOVE("STRemove"),
    LC("LC"),
    LCStart("LCStart"),
    LCEnd("LCEnd"),
    MA("MA"),
    MAC("MAC"),
    SC("SC");

    /**
     * Holds the constructor argument verbatim, for example RQ_GOOD gives RQGood.
     */
    public final String code;

    LogEvent(String str) {
        this.code = str;
    }
}
