package jzvd.custom.seekbar;

/**
 * Three no-argument callbacks with the same names as NetworkDialog.ClickListenerInterface.
 */
public interface NetworkListener {

    void doGoOn();

    void doCancel();

    void do4G();
}
