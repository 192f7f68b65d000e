package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for ARouter's route annotation (the served ARouter finds routes through classes that
 * an annotation processor generates and a dex scan loads, neither of which works here). It is
 * kept at run time so that ARouter can read it from the manifest's activities.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    String path();
}
