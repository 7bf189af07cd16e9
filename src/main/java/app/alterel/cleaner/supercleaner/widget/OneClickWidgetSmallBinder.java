package app.alterel.cleaner.supercleaner.widget;

import android.os.Binder;

/**
 * OneClickWidgetSmallBinder used to expose instance to OneClickWidgetSmallService used for communication channel
 */
public final class OneClickWidgetSmallBinder extends Binder {
    /**
     * Kept so code holding the binder can reach the service instance.
     */
    final OneClickWidgetSmallService service;

    public OneClickWidgetSmallBinder(OneClickWidgetSmallService service) {
        this.service = service;
    }
}
