package me.elrania.baseadlibrary.ad.scheme.data;

/**
 * Whether the chain has already moved on to the next ad after this instance's callback.
 */
public class AdInstanceLoadAndPlayCallbackStatus {
    private boolean hasDealedNext;

    public boolean isHasDealedNext() {
        return hasDealedNext;
    }

    public void setHasDealedNext(boolean hasDealedNext) {
        this.hasDealedNext = hasDealedNext;
    }
}
