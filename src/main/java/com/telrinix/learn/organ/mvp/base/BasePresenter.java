package com.telrinix.learn.organ.mvp.base;

/**
 * Base of the P layer. It holds the model and the view between onAttach and onDetach. Subclasses
 * are created reflectively, so they need a public no-arg constructor.
 */
public abstract class BasePresenter<M extends BaseModel, V> {
    protected M mModel;
    protected V mView;

    /**
     * The bases pass themselves as the view, so V erases to Object.
     */
    public void onAttach(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    /**
     * After this the view is null, so late responses are dropped.
     */
    public void onDetach() {
        this.mView = null;
    }
}
