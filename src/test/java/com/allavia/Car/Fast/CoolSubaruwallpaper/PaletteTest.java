/*
 * Robolectric tests of the app's Palette pipeline, built on Glide's decoder and encoder types,
 * with native graphics so that bitmaps really decode and compress. Each test decodes an asset
 * photo or a generated single-color PNG through PaletteBitmapDecoder and checks the swatches
 * against the eight lightness-band targets. One test encodes a palette and feeds the bytes back
 * through the same decoder, and another expects IOException for a bad header. The last tests check
 * the target that hands palettes on, and that Glide's manifest parser finds exactly one module.
 */
package com.allavia.Car.Fast.CoolSubaruwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** Palette decoding and caching through Glide's own types. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * In band order, darkest first, so a lightness times eight, truncated, indexes its own target.
     */
    private static final List<Target> CUSTOM_TARGETS = Arrays.asList(CustomPaletteTargets.FIRST,
            CustomPaletteTargets.SECOND, CustomPaletteTargets.THIRD, CustomPaletteTargets.FOURTH,
            CustomPaletteTargets.FIFTH, CustomPaletteTargets.SIXTH, CustomPaletteTargets.SEVENTH,
            CustomPaletteTargets.EIGHTH);

    private final Context context = RuntimeEnvironment.getApplication();

    private PaletteBitmapDecoder decoder() {
        // A new decoder on each call, so no test shares decoder state with another.
        return new PaletteBitmapDecoder(new PaletteObjectDecoder(), new StreamBitmapDecoder(context));
    }

    private Palette decode(InputStream in) throws IOException {
        // 100 by 100 is the requested size; get() unwraps the Palette from Glide's resource.
        return decoder().decode(in, 100, 100).get();
    }

    /**
     * A 32 by 32 image of a single color, PNG-encoded at full quality, so its palette has one
     * known color.
     */
    private static InputStream png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void decodesAPhotoToAPaletteOfTheEightLightnessBands() throws Exception {
        Palette palette = decode(context.getAssets().open(TestSupport.PHOTO_ROOT + "subaru_1.jpg"));

        // The decoded palette carries exactly the eight custom targets, in their declared order.
        assertEquals(CUSTOM_TARGETS, palette.getTargets());
        Palette.Swatch swatch = palette.getDominantSwatch();
        assertNotNull(swatch);
        // the blue photo's swatch lands in the band of its lightness
        int band = (int) (swatch.getHsl()[2] * 8);
        // For example, a lightness of 0.3 gives 0.3 × 8 = 2.4, which truncates to band 2, the
        // THIRD target.
        assertSame(swatch, palette.getSwatchForTarget(CUSTOM_TARGETS.get(band)));
        assertTrue(Color.blue(swatch.getRgb()) > Color.red(swatch.getRgb()));
    }

    @Test
    public void aWhiteImageFallsBackToAPaletteWithoutFilters() throws Exception {
        Palette palette = decode(png(Color.WHITE));

        // the default filter drops near-white, so only the unfiltered build finds a swatch
        assertFalse(palette.getSwatches().isEmpty());
        // White has lightness 1, the top of the last band, so EIGHTH picks the dominant swatch.
        assertSame(palette.getDominantSwatch(), palette.getSwatchForTarget(CustomPaletteTargets.EIGHTH));
    }

    @Test
    public void anEncodedPaletteDecodesToTheSameSwatchesAndTargets() throws Exception {
        Palette palette = decode(context.getAssets().open(TestSupport.PHOTO_ROOT + "subaru_2.jpg"));
        ByteArrayOutputStream cached = new ByteArrayOutputStream();

        // Encode reports success with true and writes the palette to the stream in its cached
        // form.
        assertTrue(new PaletteResourceEncoder(new PaletteObjectEncoder())
                .encode(new SimpleResource<>(palette), cached));
        // Pins the leading byte of the encoded form.
        assertEquals(0, cached.toByteArray()[0]);
        // The same decoder reads the cached bytes back, so decode accepts both images and encoded
        // palettes.
        Palette read = decode(new ByteArrayInputStream(cached.toByteArray()));

        // Swatches, targets and each target's chosen swatch must all survive the round trip.
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        for (Target target : CUSTOM_TARGETS) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void aCachedPaletteWithTheWrongMagicFails() {
        try {
            // Five bytes that form neither an image nor a valid cached-palette header; decoding
            // must throw IOException.
            decode(new ByteArrayInputStream(new byte[]{0, 7, 1, 2, 3}));
            fail("read a palette with the wrong magic");
        } catch (IOException expected) {
            // the stream is not a cached palette
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() throws Exception {
        Palette palette = decode(png(Color.RED));
        Palette[] received = new Palette[1];
        int[] size = new int[2];
        // The listener lambda stores the palette it receives, for the check at the end.
        PaletteTarget target = new PaletteTarget(p -> received[0] = p);

        // The sizes are read right after this call, so the callback is expected to run before
        // getSize returns.
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        target.onResourceReady(palette, null);

        // SIZE_ORIGINAL in both dimensions asks Glide for the source at its own size, unscaled.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
        assertSame(palette, received[0]);
    }

    @Test
    public void glideFindsTheConfigurationInTheManifest() {
        List<GlideModule> modules = new ManifestParser(context).parse();

        // Exactly one module is declared in the manifest, and it is the app's GlideConfiguration.
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
