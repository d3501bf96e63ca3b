package com.valvitor.mmbs.shared.contracts;

/**
 * Told each new value of a number field.
 */
public interface OnValueChangeLister {
    void changed(int value);
}
