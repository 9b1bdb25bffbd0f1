// Stands in for com.google.firebase.database.GenericTypeIndicator of Firebase Realtime Database (not served): a
// subclass names the generic type that DataSnapshot.getValue reads a value as.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type type() {
        Type t = getClass().getGenericSuperclass();
        if (!(t instanceof ParameterizedType)) throw new DatabaseException("GenericTypeIndicator needs a type argument");
        return ((ParameterizedType) t).getActualTypeArguments()[0];
    }
}
