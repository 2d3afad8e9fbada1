// Stand-in for Create's CreateSceneBuilder: Ponder's scene builder with Create's kinetic instructions.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;

public class CreateSceneBuilder extends SceneBuilder {
    public CreateSceneBuilder(SceneBuilder builder) { super(builder.scene); }
}
