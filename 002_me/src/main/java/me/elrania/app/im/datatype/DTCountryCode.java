/*
 * Country entry with a code, a name, a highlight type and a G20 flag; it can be copied with clone.
 */
package me.elrania.app.im.datatype;

public class DTCountryCode implements Cloneable {
    /**
     * Object.clone makes a shallow copy: the strings and hilightType are shared with the original,
     * not duplicated.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, Object.clone does not throw here, so this
            // branch returns null only if that contract is broken.
            return null;
        }
    }
    public String countryCode;
    public String countryName;
    public me.syvovik.app.im.entity.HilightType hilightType;
    public boolean isG20;
    private boolean g20;
    /**
     * Writes both the private g20 and the public isG20, keeping them equal; assigning isG20
     * directly changes only the public field.
     */
    public void setG20(boolean g20) {
        this.g20 = g20;
        this.isG20 = g20;
    }
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public String getCountryName() {
        return countryName;
    }
}
