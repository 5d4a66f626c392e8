/*
 * Draws a book from one texture at a corner recomputed in init and flips through page indices 0 to
 * 14, where 0 is the guide. Rendering, mouse clicks and arrow keys all share the page field and
 * the over() hit test, so the drawn button rectangles are also the clickable ones. The ending
 * value only picks which text page 14 shows, and corruption drives the header number and the gauge
 * width.
 */
package com.lannelio.client.diary;

import com.lannelio.Lannelio;
import com.lannelio.client.LannelioClient;
import com.lannelio.core.GlitchNames;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * The diary flipbook: a guide page plus 14 story pages. An unlocked page shows its text in
 * two columns; a locked page shows a lock icon and a scrawl of glitched names, seeded by the
 * page number so it reads the same each time.
 */
public final class DiaryScreen extends class_437 {

    private static final class_2960 TEX = Lannelio.id("textures/gui/diary.png");
    private static final int W = 240;
    private static final int H = 180;
    private static final int TEXT_W = 96;
    private static final int LINES = 14;
    private static final int COLOR = 0xFFE6DAFF;
    private static final int LOCKED = 0xFF8F6CC4;

    /**
     * Bit n-1 set means story page n is unlocked; the guide page needs no bit.
     */
    private final int pages;
    private final int ending;
    private final int corruption;
    private int page = 0;
    private int bx;
    private int by;

    public DiaryScreen(int pages, int corruption, int ending) {
        super(class_2561.method_43471("lannelio.diary.title"));
        this.ending = ending;
        this.pages = pages;
        this.corruption = corruption;
    }

    @Override
    protected void method_25426() {
        // Recomputed here so the book stays centred, e.g. a 400x300 window gives bx = 80, by = 60;
        // over() and all drawing offsets depend on these.
        bx = (field_22789 - W) / 2;
        by = (field_22790 - H) / 2;
    }

    private boolean unlocked(int pageIndex) {
        // Example: pages = 0b101 unlocks pages 1 and 3, while page 2 tests bit 1, which is clear,
        // so it draws as locked.
        return pageIndex == 0 || (pages & (1 << (pageIndex - 1))) != 0;
    }

    private boolean over(double mx, double my, int x, int y, int w, int h) {
        // Offsets are relative to the book's corner, with right and bottom edges exclusive, so a
        // 23-wide button covers x+0 to x+22.
        return mx >= bx + x && mx < bx + x + w && my >= by + y && my < by + y + h;
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float partialTick) {
        super.method_25394(g, mx, my, partialTick);
        g.method_25290(TEX, bx, by, 0, 0, W, H, 256, 256);

        // Header: page title and corruption value.
        g.method_51439(field_22793, page == 0 ? class_2561.method_43471("lannelio.diary.guide_title")
                : class_2561.method_43469("lannelio.diary.page", page, 14),
                bx + 18, by + 15, COLOR, false);
        g.method_51439(field_22793, class_2561.method_43469("lannelio.diary.corruption", corruption),
                bx + 128, by + 15, COLOR, false);

        if (unlocked(page)) {
            // Page 14 shows the accept text only when ending is 2, and the repair text for any
            // other value.
            String key = page == 0 ? "lannelio.diary.guide"
                    : page == 14 ? (ending == 2 ? "lannelio.diary.page14_accept"
                            : "lannelio.diary.page14_repair")
                    : "lannelio.diary.page" + page;
            List<class_5481> lines = field_22793.method_1728(class_2561.method_43471(key), TEXT_W);
            // Wrapped lines fill the left column first, then the right, and anything past 28 lines
            // is not drawn.
            for (int i = 0; i < lines.size() && i < LINES * 2; i++) {
                int x = i < LINES ? 18 : 128;
                int y = 30 + (i % LINES) * 9;
                g.method_51430(field_22793, lines.get(i), bx + x, by + y, COLOR, false);
            }
        } else {
            // Locked page: lock icon and a scrawl of glitched names.
            g.method_25290(TEX, bx + 18 + 64 / 2, by + 30 + 20, 88, 184, 32, 32, 256, 256);
            for (int i = 0; i < 6; i++) {
                // The seed depends only on page and row, so a page's scrawl is the same on every
                // frame, e.g. page 3, row 2 uses seed 395.
                String glyphs = GlitchNames.generate((long) page * 131 + i);
                g.method_51433(field_22793, glyphs, bx + 128, by + 34 + i * 16, LOCKED, false);
            }
            g.method_51439(field_22793, class_2561.method_43471("lannelio.diary.locked"),
                    bx + 18, by + 110, LOCKED, false);
        }

        // Corruption gauge bar.
        g.method_25290(TEX, bx + 132, by + 166, 0, 220, 64, 6, 256, 256);
        // Fill width is 64*corruption/100 in integer math, clamped: 50 gives 32 px, 150 gives 64,
        // and -10 gives -6, which clamps to 0.
        g.method_25290(TEX, bx + 132, by + 166, 0, 228, Math.max(0, Math.min(64, 64 * corruption / 100)), 6, 256, 256);

        // Page turners.
        if (page > 0) {
            boolean hover = over(mx, my, 18, 162, 23, 13);
            // Hover shifts the sprite source down from row 184 to 197.
            g.method_25290(TEX, bx + 18, by + 162, 64, hover ? 197 : 184, 23, 13, 256, 256);
        }
        if (page < 14) {
            boolean hover = over(mx, my, 201, 162, 23, 13);
            g.method_25290(TEX, bx + 201, by + 162, 40, hover ? 197 : 184, 23, 13, 256, 256);
        }
        // The intro-replay button.
        boolean badgeHover = over(mx, my, 212, 6, 20, 20);
        // Hover shifts the badge sprite source 20 px right.
        g.method_25290(TEX, bx + 212, by + 6, badgeHover ? 20 : 0, 184, 20, 20, 256, 256);
        if (badgeHover) {
            g.method_51438(field_22793, class_2561.method_43471("lannelio.diary.replay_intro"), mx, my);
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button == 0) {
            // These checks mirror the render conditions, so a turner that is not drawn cannot be
            // clicked.
            if (page > 0 && over(mx, my, 18, 162, 23, 13)) { page--; return true; }
            if (page < 14 && over(mx, my, 201, 162, 23, 13)) { page++; return true; }
            if (over(mx, my, 212, 6, 20, 20)) {
                LannelioClient.openIntro();
                return true;
            }
        }
        // Other buttons and clicks outside the hit areas fall through to the base handler.
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (key == 262 && page < 14) { page++; return true; }   // right arrow
        if (key == 263 && page > 0) { page--; return true; }    // left arrow
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
