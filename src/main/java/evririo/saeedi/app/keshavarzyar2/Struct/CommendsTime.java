/*
 * Mutable record for one scheduled command entry: an id, time and date strings, a state code, a
 * sort order, a repeat flag, paired on/off ints for several floating options, three alarm ints, a
 * request result, a client id and a code string. All fields are private and reached only through
 * getters and setters that store values unchecked, so any int, or any String including null, can
 * be kept.
 */
package evririo.saeedi.app.keshavarzyar2.Struct;

public class CommendsTime {
    private int sendCommendsTimeId;
    private String time;
    private String date;
    /**
     * A second date string kept beside date; this class does no conversion between the two.
     */
    private String dateMiladi;
    /**
     * The STATE_* constants below give its codes; a new object starts at 0, which equals
     * STATE_CANCEL.
     */
    private int state;
    private int sort;
    /**
     * Each On/Off pair is stored as two separate ints, and nothing stops both from being set at
     * once.
     */
    private int isOnFloating;
    private int isOffFloating;
    private int isOnFloatingSub;
    private int isOffFloatingSub;
    private int isOnFloatingOne;
    private int isOffFloatingOne;
    private int isOnFloatingTwo;
    private int isOffFloatingTwo;
    /**
     * Takes REPEAT_ON or REPEAT_OFF; a new object starts at 0, which is REPEAT_OFF.
     */
    private int repeat;
    /**
     * The three alarm ints are independent, and nothing here keeps exactly one of them set.
     */
    private int isActiveAlarm;
    private int isSemiActiveAlarm;
    private int isDisableAlarm;
    private int requestResult;
    private int clientId;
    /**
     * Stored as a single String; this class does not parse it.
     */
    private String codeArray;

    public static final int STATE_CANCEL = 0;
    public static final int STATE_ACTIVE = 1;
    /**
     * STATE_PAST is -1 rather than 2, so a check such as state > 0 matches only STATE_ACTIVE.
     */
    public static final int STATE_PAST = -1;
    public static final int REPEAT_ON = 1;
    public static final int REPEAT_OFF = 0;

    public int getSendCommendsTimeId() {
        return sendCommendsTimeId;
    }

    public void setSendCommendsTimeId(int sendCommendsTimeId) {
        this.sendCommendsTimeId = sendCommendsTimeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores the value as given; setState(5) keeps 5 even though no constant matches it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsOnFloating() {
        return isOnFloating;
    }

    public void setIsOnFloating(int isOnFloating) {
        this.isOnFloating = isOnFloating;
    }

    public int getIsOffFloating() {
        return isOffFloating;
    }

    public void setIsOffFloating(int isOffFloating) {
        this.isOffFloating = isOffFloating;
    }

    public int getIsOnFloatingSub() {
        return isOnFloatingSub;
    }

    public void setIsOnFloatingSub(int isOnFloatingSub) {
        this.isOnFloatingSub = isOnFloatingSub;
    }

    public int getIsOffFloatingSub() {
        return isOffFloatingSub;
    }

    public void setIsOffFloatingSub(int isOffFloatingSub) {
        this.isOffFloatingSub = isOffFloatingSub;
    }

    public int getIsActiveAlarm() {
        return isActiveAlarm;
    }

    public void setIsActiveAlarm(int isActiveAlarm) {
        this.isActiveAlarm = isActiveAlarm;
    }

    public int getIsSemiActiveAlarm() {
        return isSemiActiveAlarm;
    }

    public void setIsSemiActiveAlarm(int isSemiActiveAlarm) {
        this.isSemiActiveAlarm = isSemiActiveAlarm;
    }

    public int getIsDisableAlarm() {
        return isDisableAlarm;
    }

    public void setIsDisableAlarm(int isDisableAlarm) {
        this.isDisableAlarm = isDisableAlarm;
    }

    public int getIsOnFloatingOne() {
        return isOnFloatingOne;
    }

    public void setIsOnFloatingOne(int isOnFloatingOne) {
        this.isOnFloatingOne = isOnFloatingOne;
    }

    public int getIsOffFloatingOne() {
        return isOffFloatingOne;
    }

    public void setIsOffFloatingOne(int isOffFloatingOne) {
        this.isOffFloatingOne = isOffFloatingOne;
    }

    public int getIsOnFloatingTwo() {
        return isOnFloatingTwo;
    }

    public void setIsOnFloatingTwo(int isOnFloatingTwo) {
        this.isOnFloatingTwo = isOnFloatingTwo;
    }

    public int getIsOffFloatingTwo() {
        return isOffFloatingTwo;
    }

    public void setIsOffFloatingTwo(int isOffFloatingTwo) {
        this.isOffFloatingTwo = isOffFloatingTwo;
    }

    public String getCodeArray() {
        return codeArray;
    }

    public void setCodeArray(String codeArray) {
        this.codeArray = codeArray;
    }

    public String getDateMiladi() {
        return dateMiladi;
    }

    public void setDateMiladi(String dateMiladi) {
        this.dateMiladi = dateMiladi;
    }

    public int getRequestResult() {
        return requestResult;
    }

    public void setRequestResult(int requestResult) {
        this.requestResult = requestResult;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
