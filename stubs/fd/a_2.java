// Adapter under the minified name (fd.a_2) one caller gives Firebase Realtime Database's ValueEventListener (not
// served): it is a ValueEventListener.
package fd;

import com.google.firebase.database.ValueEventListener;

public interface a_2 extends ValueEventListener {
}
