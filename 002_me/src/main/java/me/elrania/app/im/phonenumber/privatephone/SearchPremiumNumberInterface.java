package me.elrania.app.im.phonenumber.privatephone;

/**
 * A screen that searches premium private numbers for a number (area code and exchange digits).
 */
public interface SearchPremiumNumberInterface {
    void startSearchPremiumNumber(String searchNumber);
}
