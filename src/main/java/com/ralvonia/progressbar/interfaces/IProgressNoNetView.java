/*
 * Shows the no-network state.
 */
package com.ralvonia.progressbar.interfaces;

/**
 * nonetView 接口
 *
 */
public interface IProgressNoNetView {
    void noNet();
}
