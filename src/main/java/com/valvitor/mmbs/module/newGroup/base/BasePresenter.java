/*
 * Holds a presenter's view and model. The constructor creates the model through the subclass's
 * createModel, and attachView and detachView set and clear the view. The model type is bounded by
 * the shared.basic BaseModel, not by this package's one.
 */
package com.valvitor.mmbs.module.newGroup.base;

public abstract class BasePresenter<V extends BaseView, M extends com.valvitor.mmbs.shared.basic.BaseModel> {

    protected V view;
    protected M model;

    public BasePresenter() {
        // createModel runs inside the superclass constructor, before a subclass's own field
        // initialisers, so implementations must not read their own fields.
        model = createModel();
    }

    /**
     * 与View进行绑定
     *
     * @param view
     */
    void attachView(V view) {
        this.view = view;
    }

    /**
     * 与View解除绑定
     */
    void detachView() {
        this.view = null;
    }

    /**
     * 创建M
     */
    abstract M createModel();
}
