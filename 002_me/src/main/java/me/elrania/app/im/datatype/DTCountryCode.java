package me.elrania.app.im.datatype;

public class DTCountryCode implements Cloneable {
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    public String countryCode;
    public String countryName;
    public me.syvovik.app.im.entity.HilightType hilightType;
    public boolean isG20;
    private boolean g20;
    public void setG20(boolean p0) {
        this.g20 = p0;
        this.isG20 = p0;
    }
    public void setCountryName(String p0) {
        this.countryName = p0;
    }
    public void setCountryCode(String p0) {
        this.countryCode = p0;
    }
    public String getCountryName() {
        return countryName;
    }
}
