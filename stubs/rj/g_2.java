// Stands in for a minified class annotation of an unknown library; only PollsResponse carries it
// (next to @Keep) and nothing reads it, so it has no members.
package rj;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface g_2 {
}
