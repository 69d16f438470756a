// Stand-in for the app's backend (pictures): draws the captcha and the small PNG pictures the
// server hands out (file icons, banners, courseware pages) with java.awt in headless mode; where
// awt cannot draw, a plain PNG of the same size is written by hand instead.
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

final class Images {

    private Images() {
    }

    /** A w x h PNG with the text in the middle; noisy adds lines and tilted letters (captcha). */
    static byte[] png(String text, int w, int h, int rgb, boolean noisy, Random random) {
        try {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, w, h);
            if (noisy) {
                for (int i = 0; i < 6; i++) {
                    g.setColor(new Color(random.nextInt(0xFFFFFF)));
                    g.setStroke(new BasicStroke(1.5f));
                    g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
                }
            }
            if (text != null && !text.isEmpty()) {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
                int step = w / (text.length() + 1);
                for (int i = 0; i < text.length(); i++) {
                    Graphics2D c = (Graphics2D) g.create();
                    c.translate(step * (i + 1) - h / 5, h * 3 / 4);
                    if (noisy) {
                        c.rotate((random.nextDouble() - 0.5) * 0.6);
                        c.setColor(new Color(random.nextInt(0x808080)));
                    } else {
                        c.setColor(Color.WHITE);
                    }
                    c.drawString(String.valueOf(text.charAt(i)), 0, 0);
                    c.dispose();
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(img, "png", out)) {
                return plain(w, h, rgb);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            return plain(w, h, rgb);
        }
    }

    /** A single-colour truecolour PNG written without awt. */
    static byte[] plain(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            putInt(ihdr, 0, w);
            putInt(ihdr, 4, h);
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
