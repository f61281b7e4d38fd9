// Stand-in for Fabric Loader's Mixin service bootstrap: names the stand-in's Mixin service.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "standin"; }
    @Override public String getServiceClassName() { return "standin.MixinService"; }
    @Override public void bootstrap() {}
}
