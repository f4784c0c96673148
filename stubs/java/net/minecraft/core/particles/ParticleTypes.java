// Stand-in for Minecraft's ParticleTypes (particles are not drawn by the stand-in).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>();
    public static final SimpleParticleType f_123762_ = new SimpleParticleType();
    public static final SimpleParticleType f_123801_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
