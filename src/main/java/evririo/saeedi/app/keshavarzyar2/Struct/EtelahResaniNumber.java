/*
 * Mutable holder of an id plus nine int settings: floating, alarm, releh, danger, barq, abpash,
 * hozor and two rezerv fields. Each is read and written through a plain getter and setter.
 */
package evririo.saeedi.app.keshavarzyar2.Struct;

public class EtelahResaniNumber {
    private int number_id;
    private int floating;
    private int alarm;
    private int releh;
    private int danger;
    private int barq;
    private int abpash;
    private int hozor;
    private int rezerv1;
    private int rezerv2;
    /**
     * STATE_TRUE and STATE_FALSE give 1/0 codes for the int settings; a new object has every
     * setting at 0, which equals STATE_FALSE.
     */
    public static final int STATE_TRUE = 1;
    public static final int STATE_FALSE = 0;

    public int getNumber_id() {
        return number_id;
    }

    /**
     * The setters store any int unchanged, so values other than 0 and 1 are kept exactly as given.
     */
    public void setNumber_id(int number_id) {
        this.number_id = number_id;
    }

    public int getRezerv1() {
        return rezerv1;
    }

    public void setRezerv1(int rezerv1) {
        this.rezerv1 = rezerv1;
    }

    public int getRezerv2() {
        return rezerv2;
    }

    public void setRezerv2(int rezerv2) {
        this.rezerv2 = rezerv2;
    }

    public int getFloating() {
        return floating;
    }

    public void setFloating(int floating) {
        this.floating = floating;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getReleh() {
        return releh;
    }

    public void setReleh(int releh) {
        this.releh = releh;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public int getBarq() {
        return barq;
    }

    public void setBarq(int barq) {
        this.barq = barq;
    }

    public int getHozor() {
        return hozor;
    }

    public void setHozor(int hozor) {
        this.hozor = hozor;
    }

    public int getAbpash() {
        return abpash;
    }

    public void setAbpash(int abpash) {
        this.abpash = abpash;
    }
}
