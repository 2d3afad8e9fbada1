// Stand-in for CBC's cannon materials, with plain values of the stand-in's own.
package rbasamoyai.createbigcannons.index;

import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterialProperties;

public final class CBCBigCannonMaterials {
    public static final BigCannonMaterial CAST_IRON = new BigCannonMaterial("cast_iron", new BigCannonMaterialProperties(1.0, 2));
    public static final BigCannonMaterial BRONZE = new BigCannonMaterial("bronze", new BigCannonMaterialProperties(0.8, 3));
    public static final BigCannonMaterial STEEL = new BigCannonMaterial("steel", new BigCannonMaterialProperties(0.5, 4));
    public static final BigCannonMaterial NETHERSTEEL = new BigCannonMaterial("nethersteel", new BigCannonMaterialProperties(0.4, 6));
    private CBCBigCannonMaterials() {}
}
