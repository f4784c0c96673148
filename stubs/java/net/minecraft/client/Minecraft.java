// Stand-in for Minecraft's client: it ticks the game, the integrated server and a frame, one thread, until stopped.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final File f_91069_;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;

    private final RenderTarget mainTarget = new RenderTarget(854, 480);
    private final ModelManager models = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer(models, blockRenderer.m_110937_());
    private final BlockEntityRenderDispatcher blockEntityRenderer = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ToastComponent toasts = new ToastComponent();
    private final Font font = new Font();
    private IntegratedServer server;
    private boolean running = true;

    /**
     * The game's constructor takes its launch configuration and sets up the window and resources;
     * this one only keeps the game folder and becomes the instance.
     */
    public Minecraft(File gameDirectory) {
        instance = this;
        f_91069_ = gameDirectory;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens a screen; with none and no world, the title screen comes back, as in the game. */
    public void m_91152_(@Nullable Screen screen) {
        // With no screen while a world is open, the game shows the death screen if the player is
        // dying; here the screen is simply cleared.
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, mainTarget.width, mainTarget.height);
        }
    }

    public void m_91395_() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public RenderTarget m_91385_() {
        return mainTarget;
    }

    public WorldOpenFlows m_231466_() {
        return new WorldOpenFlows(this);
    }

    public IntegratedServer m_91092_() {
        return server;
    }

    @Nullable
    public Overlay m_91265_() {
        // Always null, whereas the game returns the overlay it is showing, such as the loading
        // one.
        return null;
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    public ModelManager m_91304_() {
        return models;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return models.m_119428_(atlas)::m_118316_;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderer;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public Font font() {
        return font;
    }

    /** A new flat world with its server and player at spawn (0, 64, 0); survival unless the settings say otherwise. */
    public void openWorld(@Nullable LevelSettings settings) {
        server = new IntegratedServer(settings != null ? settings.gameRules() : new GameRules());
        ServerLevel niveau = server.m_129783_();
        ServerPlayer joueur = new ServerPlayer(niveau);
        joueur.m_6021_(0.5, Level.SOL, 0.5);
        joueur.m_143403_(settings != null ? settings.gameType() : GameType.SURVIVAL);
        server.join(joueur);
        f_91073_ = new ClientLevel();
        niveau.setClient(f_91073_);
        f_91074_ = new LocalPlayer(f_91073_, joueur.m_20148_());
        joueur.f_8906_.connect(f_91074_);
        f_91072_ = new MultiPlayerGameMode(this);
        m_91152_(null);
    }

    public void run() {
        while (running) {
            runTick();
        }
    }

    /** The client tick, the integrated server's tick, then a frame. */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            f_91074_.tickUse();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (server != null) {
            // The game runs its integrated server on a thread of its own; here it ticks in line
            // after each client tick.
            server.tickServer();
        }
        renderFrame();
    }

    /** Draws the client level's block entities, the held item and the open screen into counting buffers. */
    public MultiBufferSource.BufferSource renderFrame() {
        MultiBufferSource.BufferSource tampons = new MultiBufferSource.BufferSource();
        if (f_91073_ != null) {
            PoseStack pose = new PoseStack();
            for (BlockEntity be : f_91073_.blockEntities()) {
                blockEntityRenderer.render(be, 0f, pose, tampons);
            }
            if (f_91074_ != null) {
                itemRenderer.m_269128_(f_91074_.m_21205_(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                        LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_, pose, tampons, f_91073_, 0);
            }
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(new GuiGraphics(), 0, 0, 0f);
        }
        return tampons;
    }
}
