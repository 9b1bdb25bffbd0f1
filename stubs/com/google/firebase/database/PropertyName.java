// Stands in for com.google.firebase.database.PropertyName of Firebase Realtime Database (not served): the key a
// property is stored under. The in-memory database honours it on a field or on its getter.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
