package com.cs.bd.luckydog.core.http.bean;

/**
 * An award: its value type (4 cash, 5 tokens) and its value.
 */
public abstract class AbsAwardBean {

    public abstract int getValType();

    /**
     * Kept as text, so a value need not parse as a number.
     */
    public abstract String getVal();
}
