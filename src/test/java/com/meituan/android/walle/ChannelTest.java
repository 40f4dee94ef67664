/*
 * Points the app's sourceDir at a minimal zip that has an APK Signing Block before its central
 * directory, then checks what WalleChannelReader reads from it. apk() writes the zip, assembles
 * the block of id-value pairs, splices the block in, and rewrites the end record's offset.
 */
package com.meituan.android.walle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheChannelFromTheApkSigningBlock() throws Exception {
        installApk(apk("{\"channel\":\"xiaomi_store\",\"campaign\":\"winter\"}"));
        assertEquals("xiaomi_store", WalleChannelReader.getChannel(context));
        assertEquals("winter", WalleChannelReader.get(context, "campaign"));
        assertEquals("xiaomi_store", WalleChannelReader.getChannelInfo(context).getChannel());
        assertEquals(Collections.singletonMap("campaign", "winter"), WalleChannelReader.getChannelInfo(context).getExtraInfo());
        assertEquals(2, WalleChannelReader.getChannelInfoMap(context).size());
    }

    @Test
    public void apkWithoutChannelGivesTheDefault() throws Exception {
        installApk(apk(null));
        assertEquals("official", WalleChannelReader.getChannel(context, "official"));
        assertNull(WalleChannelReader.getChannel(context));
        assertNull(WalleChannelReader.getChannelInfoMap(context));
    }

    private void installApk(File apk) {
        // The reader finds the APK through the application info, so changing sourceDir swaps the
        // file it reads.
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    /** A zip whose central directory follows an APK Signing Block; with a channel pair if json is given. */
    private File apk(String json) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{3, 0, 8, 0});
            zip.closeEntry();
        }
        byte[] plain = zipBytes.toByteArray();
        // A zip with no comment ends in a 22-byte end record, and offset 16 of that record holds
        // where the central directory starts.
        ByteBuffer eocd = ByteBuffer.wrap(plain, plain.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int centralDir = eocd.getInt(16);

        ByteArrayOutputStream pairs = new ByteArrayOutputStream();
        pairs.write(pair(0x7109871a, new byte[]{9, 9, 9, 9, 9}));
        if (json != null) {
            pairs.write(pair(0x71777777, json.getBytes(StandardCharsets.UTF_8)));
        }
        // The size counts everything after the leading size field: the pairs, the trailing size
        // (8) and the 16-byte magic. With no json, one 17-byte pair gives 17 + 24 = 41, and the
        // block is 49 bytes with the leading field.
        long size = pairs.size() + 24;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).put(pairs.toByteArray()).putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The block goes between the entries and the central directory, right before the central
        // directory.
        out.write(plain, 0, centralDir);
        out.write(block.array());
        out.write(plain, centralDir, plain.length - centralDir);
        byte[] apk = out.toByteArray();
        // The central directory has moved forward by the block's length, so the end record's
        // offset is rewritten. Without this, the offset would point into the block.
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(apk.length - 22 + 16, centralDir + block.capacity());
        File file = folder.newFile("app.apk");
        Files.write(file.toPath(), apk);
        return file;
    }

    private static byte[] pair(int id, byte[] value) {
        // Each pair is an 8-byte length covering the 4-byte id and the value, then the id, then
        // the value. A 5-byte value gives length 9 and 17 bytes in all.
        return ByteBuffer.allocate(12 + value.length).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(4 + value.length).putInt(id).put(value).array();
    }
}
