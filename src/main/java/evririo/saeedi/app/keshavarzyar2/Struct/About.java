/*
 * Plain holder for an int id and a description string, reached only through its getters and
 * setters.
 */
package evririo.saeedi.app.keshavarzyar2.Struct;

public class About {
    private int aboutID;
    private String des;

    public int getAboutID() {
        return aboutID;
    }

    public void setAboutID(int aboutID) {
        this.aboutID = aboutID;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
