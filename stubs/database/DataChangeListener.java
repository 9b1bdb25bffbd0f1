// Adapter under the name one caller uses for Firebase Realtime Database's ValueEventListener (not served): it is a
// ValueEventListener.
package database;

import com.google.firebase.database.ValueEventListener;

public interface DataChangeListener extends ValueEventListener {
}
