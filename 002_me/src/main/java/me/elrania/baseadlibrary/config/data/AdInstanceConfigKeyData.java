/*
 * Value key for an ad instance: two keys are equal when provider type and placement id match, a
 * null id included, so it works as a hash map key.
 */
package me.elrania.baseadlibrary.config.data;

/**
 * Key of one ad instance: provider type plus placement id.
 */
public class AdInstanceConfigKeyData {
    public int adProviderType;
    public String adPlacementId;

    public AdInstanceConfigKeyData(int adProviderType, String adPlacementId) {
        this.adProviderType = adProviderType;
        this.adPlacementId = adPlacementId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdInstanceConfigKeyData)) return false;
        AdInstanceConfigKeyData that = (AdInstanceConfigKeyData) o;
        return adProviderType == that.adProviderType
                && (adPlacementId == null ? that.adPlacementId == null : adPlacementId.equals(that.adPlacementId));
    }

    @Override
    public int hashCode() {
        // Example: type 2 with a null id hashes to 62; the fields are public, so they must not
        // change while the object is a map key or lookups miss it.
        return 31 * adProviderType + (adPlacementId == null ? 0 : adPlacementId.hashCode());
    }

    @Override
    public String toString() {
        return "AdInstanceConfigKeyData{adProviderType=" + adProviderType + ", adPlacementId='" + adPlacementId + "'}";
    }
}
