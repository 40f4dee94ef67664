/*
 * Round-trips values through SerializationUtils: a map through its Base64 text and a Bundle
 * through its parcel bytes. It also checks what comes back for null, for bad bytes and for a wrong
 * class.
 */
package app.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializationUtilsTest {

    @Test
    public void base64FormReadsBackWithoutPaddingOrWraps() {
        HashMap<String, Integer> plays = new HashMap<>();
        plays.put("episode", 42);
        String text = SerializationUtils.serializeToBase64(plays);
        assertFalse(text.contains("=") || text.contains("\n"));
        assertEquals(plays, SerializationUtils.deserializeBase64(text));
        assertNull(SerializationUtils.deserializeBase64(null));
        // Bytes that are not a serialized object give null rather than an exception.
        assertNull(SerializationUtils.deserialize(new byte[]{1, 2, 3}));
    }

    @Test
    public void parcelableReadsBackAsItsClassOnly() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "morning news");
        byte[] bytes = SerializationUtils.serializeParcelable(bundle);
        assertEquals("morning news", SerializationUtils.deserializeParcelable(bytes, Bundle.class).getString("title"));
        try {
            // Asking for a class other than the one written throws IllegalArgumentException
            // instead of returning a wrong object.
            SerializationUtils.deserializeParcelable(bytes, android.content.Intent.class);
            throw new AssertionError("a Bundle read as an Intent");
        } catch (IllegalArgumentException expected) {
        }
    }
}
