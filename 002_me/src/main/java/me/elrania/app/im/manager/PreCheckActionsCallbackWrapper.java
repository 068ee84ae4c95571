package me.elrania.app.im.manager;

/**
 * A CountryAppAuthConfigManager.PreCheckActionsCallback that does nothing for each answer; a
 * caller overrides only the answers it handles.
 */
public class PreCheckActionsCallbackWrapper implements CountryAppAuthConfigManager.PreCheckActionsCallback {

    @Override
    public void doNothing() {
    }

    @Override
    public void doSomeThing() {
    }

    @Override
    public void onSubscribe() {
    }

    @Override
    public void onBuyCoin() {
    }

    @Override
    public void onNextAction() {
    }

    @Override
    public void onSMSActive() {
    }

    @Override
    public void onEmailActive() {
    }

    @Override
    public void onError() {
    }
}
