package com.telrinix.learn.organ.mvp.base;

/**
 * Base of the M layer. Subclasses are created reflectively, so they need a public no-arg
 * constructor.
 */
public abstract class BaseModel {
}
