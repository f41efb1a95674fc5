/*
 * Holds one client row as plain fields, each with a getter and setter. Nothing is checked,
 * converted or derived here; the values are stored and returned exactly as set.
 */
package evririo.saeedi.app.keshavarzyar2.Struct;

/**
 * One row of tbl_client_list. The int flags hold what the table stores (isSolenoidValve is -1
 * when the row has no valve choice).
 */
public class Client {
    /**
     * The row id; screens pass it as the "CLIENT_ID" extra, and UBase reads the client's password
     * by this id.
     */
    private int id;
    private String name;
    private String phoneNumber;
    private String simCardType;
    private String password;
    private String profile;
    /**
     * The three int fields keep the table's numeric form rather than booleans.
     */
    private int floatingNumber;
    private int isPressureSensor;
    private int isSolenoidValve;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSimCardType() {
        return simCardType;
    }

    public void setSimCardType(String simCardType) {
        this.simCardType = simCardType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getFloatingNumber() {
        return floatingNumber;
    }

    public void setFloatingNumber(int floatingNumber) {
        this.floatingNumber = floatingNumber;
    }

    public int getIsPressureSensor() {
        return isPressureSensor;
    }

    public void setIsPressureSensor(int isPressureSensor) {
        this.isPressureSensor = isPressureSensor;
    }

    public int getIsSolenoidValve() {
        return isSolenoidValve;
    }

    public void setIsSolenoidValve(int isSolenoidValve) {
        this.isSolenoidValve = isSolenoidValve;
    }
}
