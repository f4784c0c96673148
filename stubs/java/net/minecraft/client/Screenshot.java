// Stand-in for Minecraft's Screenshot: nothing is rendered, so it writes a blank PNG of the window's size.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {
    }

    public static void m_92295_(File gameDirectory, String name, RenderTarget target, Consumer<Component> messages) {
        File fichier = new File(new File(gameDirectory, "screenshots"), name);
        try {
            fichier.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_RGB), "png", fichier);
        } catch (IOException e) {
            // The game reports a failed write through the messages instead; here it throws.
            throw new UncheckedIOException(e);
        }
        messages.accept(Component.m_237113_("Saved screenshot as " + name));
    }
}
