package com.transsion.libcore.base;

/**
 * Marks the presenter of a screen.
 */
public interface IPresenter {
}
