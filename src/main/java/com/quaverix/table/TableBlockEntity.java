package com.quaverix.table;

import com.quaverix.Kebab;
import com.quaverix.garniture.Garniture;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.Registres;
import com.morefood.sauce.Sauce;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * L'état des deux places de la table kebab.
 */
public class TableBlockEntity extends BlockEntity {

    /**
     * Must match the number of entries in places and the "place" tag keys written and read below.
     */
    public static final int PLACES = 2;
    private final Place[] places = {new Place(), new Place()};

    public TableBlockEntity(BlockPos pos, BlockState etat) {
        super(Kebab.TABLE_BE.get(), pos, etat);
    }

    /**
     * Une moitié de la table : la broche, la pâte et l'objet posé.
     */
    public final class Place {

        /** Morceaux que tient une broche pleine. */
        public static final int MORCEAUX_MAX = 12;
        public static final int PASSES_DE_TAILLE = 3;
        public static final int TACHE_MAX = 8;
        /** Poignées de farine pour un pain. */
        public static final int FARINE_PAIN = 3;
        public static final int MALAXE_PAIN = 4;
        public static final int MALAXE_GALETTE = 3;
        public static final int APLATI_GALETTE = 3;
        /** Patons coupés dans un lot de pâte à pain. */
        public static final int PATONS = 6;
        /**
         * Durée de la levée des patons, en ticks.
         */
        public static final int LEVEE = 2400;

        /**
         * The tube and the pieces belong to the broche, which goes back into the hand as a whole.
         */
        private boolean tube;       // la broche est plantée sur la place
        private int morceaux;       // morceaux de mouton mariné enfilés
        private int taille;
        private int tache;
        private long dernierMorceau; // heure du dernier morceau enfilé

        private int  farine;        // poignées de farine
        private int  mais;          // farine de maïs, pour une galette
        private boolean eau;
        private boolean levure;     // le levain, inutile pour une galette
        private int  malaxe;        // coups de malaxage
        private int  aplati;        // passes pour aplatir la galette
        private int  patons;        // patons coupés, en attente

        /** L'unique item de la place : un pain, une galette — ou du mouton en attente. */
        private ItemStack objet = ItemStack.f_41583_;
        private boolean ouvert;
        private boolean roule;
        private Garniture garniture = Garniture.VIDE;

        /** Heure de la dernière mutation de la place. */
        private long changement;

        public long dernieresGouttes;

        /** Moutons bruts que l'on peut empiler sur une place. */
        public static final int TAS_DE_MOUTON = 3;

        /**
         * A place is free only with no broche, no dough of any kind and nothing laid on it.
         */
        public boolean libre() {
            return !tube && !aDeLaPate() && objet.m_41619_();
        }

        /** Heure du dernier changement de l'état. */
        public long changement() {
            return changement;
        }

        public int tache() {
            return tache;
        }

        public boolean aUnTube() {
            return tube;
        }

        /** Morceaux de mouton mariné enfilés. */
        public int morceaux() {
            return morceaux;
        }

        /** Passes de taille déjà faites. */
        public int taille() {
            return taille;
        }

        /**
         * Horodate du dernier morceau.
         */
        public long dernierMorceau() {
            return dernierMorceau;
        }

        public boolean pleine() {
            return morceaux >= MORCEAUX_MAX;
        }

        public boolean taillee() {
            return taille >= PASSES_DE_TAILLE;
        }

        /**
         * La broche est plantée, pas encore pleine ni entamée.
         */
        public boolean peutEnfiler() {
            // Once trimming has started, no further pieces can be threaded.
            return tube && !pleine() && taille == 0;
        }

        public boolean peutTailler() {
            return tube && pleine() && !taillee();
        }

        void planterLeTube() {
            tube = true;
            morceaux = 0;
            taille = 0;
            marquer();
        }

        void enfiler() {
            morceaux++;
            // The stain grows by one per piece threaded, up to TACHE_MAX (8).
            tache = Math.min(TACHE_MAX, tache + 1);
            dernierMorceau = heure();
            marquer();
        }

        /**
         * Une passe de lame sur la broche pleine.
         */
        void tailler() {
            taille++;
            marquer();
        }

        // ---- la reprise de la broche ----

        /**
         * Rend la broche crue si elle est taillée, sinon le tube et les morceaux
         * déjà enfilés.
         */
        void reprendreLaBroche(Consumer<ItemStack> main) {
            // A trimmed broche comes back as a single raw broche, its pieces included; otherwise
            // the tube and the threaded pieces come back separately.
            if (taillee()) {
                main.accept(new ItemStack(Kebab.BROCHE_CRUE.get()));
            } else {
                main.accept(new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
                if (morceaux > 0) {
                    main.accept(new ItemStack(Kebab.MOUTON_MARINE.get(), morceaux));
                }
            }
            tube = false;
            morceaux = 0;
            taille = 0;
            marquer();
        }

        public boolean aDeLaPate() {
            return farine > 0 || mais > 0 || patons > 0;
        }

        /** Une pâte au maïs donne une galette, qui ne lève pas. */
        public boolean galette() {
            return mais > 0;
        }

        public int farine() {
            return farine;
        }

        public int mais() {
            return mais;
        }

        public boolean eau() {
            return eau;
        }

        public boolean melangee() {
            return eau && (galette() || levure);
        }

        public int malaxe() {
            return malaxe;
        }

        public boolean malaxee() {
            return melangee() && malaxe >= (galette() ? MALAXE_GALETTE : MALAXE_PAIN);
        }

        public int aplati() {
            return aplati;
        }

        public boolean galettePrete() {
            return galette() && malaxee() && aplati >= APLATI_GALETTE;
        }

        public int patons() {
            return patons;
        }

        /**
         * Avancement de la levée, de 0 à 1.
         */
        public float levee(long maintenant) {
            // Fraction of LEVEE elapsed since the cut, clamped to 1. For example, 1200 ticks after
            // couper this gives 1200 / 2400 = 0.5, and with no patons it is always 0.
            return patons == 0 ? 0F : Math.min(1F, (maintenant - leveeDepuis) / (float) LEVEE);
        }

        public boolean leves(long maintenant) {
            return patons > 0 && levee(maintenant) >= 1F;
        }

        // ---- le geste de base et ce qu'il ouvre ----

        boolean peutFariner() {
            // Bread dough takes up to FARINE_PAIN (3) handfuls of flour; once there is corn, a
            // single handful is the limit.
            return patons == 0 && !eau && (mais == 0 ? farine < FARINE_PAIN : farine < 1);
        }

        boolean peutMettreDuMais() {
            // Corn goes in only once, and only on top of at most one handful of flour.
            return patons == 0 && !eau && mais == 0 && farine <= 1;
        }

        boolean peutMouiller() {
            // Water is accepted only at an exact mix: 1 flour with corn for a galette, or 3 flour
            // for bread.
            return !eau && (mais > 0 ? farine == 1 : farine == FARINE_PAIN);
        }

        boolean peutLever() {
            // Yeast is for bread alone and must come after the water.
            return eau && !galette() && !levure;
        }

        boolean peutMalaxer() {
            return melangee() && !malaxee();
        }

        boolean peutAplatir() {
            return galette() && malaxee() && aplati < APLATI_GALETTE;
        }

        /**
         * Cutting is for kneaded bread dough only, and not while patons are still waiting.
         */
        boolean peutCouper() {
            return !galette() && malaxee() && patons == 0;
        }

        // ---- les mutations de recette ----

        void fariner() {
            farine++;
            marquer();
        }

        void mettreDuMais() {
            mais++;
            marquer();
        }

        void mouiller() {
            eau = true;
            marquer();
        }

        void lever() {
            levure = true;
            marquer();
        }

        void malaxer() {
            malaxe++;
            marquer();
        }

        void aplatir() {
            aplati++;
            marquer();
        }

        void couper() {
            // Starts the rise clock and clears the bread ingredients. The patons alone keep
            // aDeLaPate true from here on.
            patons = PATONS;
            leveeDepuis = heure();
            farine = 0;
            eau = false;
            levure = false;
            malaxe = 0;
            marquer();
        }

        /** Retire un paton du lot. */
        ItemStack prendreUnPaton() {
            // Assumes at least one paton is left, since the count goes down without a check.
            patons--;
            marquer();
            return new ItemStack(Kebab.PATON_LEVE.get());
        }

        ItemStack prendreLesPatons() {
            int n = patons;
            for (int i = 0; i < n; i++) {
                prendreUnPaton();
            }
            // Every paton comes back as one stack of n; with none left, an empty stack.
            return n == 0 ? ItemStack.f_41583_ : new ItemStack(Kebab.PATON_LEVE.get(), n);
        }

        ItemStack prendreLaGalette() {
            viderLaPate();
            marquer();
            return new ItemStack(Kebab.GALETTE_CRUE.get());
        }

        // ---- les entorses à la recette ----

        /**
         * Tant que rien n'est mouillé, la farine se reprend. Après l'eau, il n'y a
         * plus de retour.
         */
        boolean pateReprenable() {
            // Only dry flour or corn can be taken back; once water is in, the dough stays.
            return (farine > 0 || mais > 0) && !eau;
        }

        void reprendreLaFarine(Consumer<ItemStack> main) {
            if (farine > 0) {
                main.accept(new ItemStack(Kebab.FARINE.get(), farine));
            }
            if (mais > 0) {
                main.accept(new ItemStack(Kebab.FARINE_DE_MAIS.get(), mais));
            }
            viderLaPate();
            marquer();
        }

        private long leveeDepuis;

        /**
         * Remet toute la pâte de la place à zéro.
         */
        private void viderLaPate() {
            farine = 0;
            mais = 0;
            eau = false;
            levure = false;
            malaxe = 0;
            aplati = 0;
            patons = 0;
        }

        // ---- l'objet posé ----

        /** L'unique item de la place : un pain, une galette — ou du mouton en attente. */
        public ItemStack objet() {
            return objet;
        }

        /** Pose un seul exemplaire de la pile sur la place. */
        void poserObjet(ItemStack pile) {
            // Keeps just one item from the stack and resets the opened, rolled and filling state
            // belonging to the previous item.
            objet = pile.m_255036_(1);
            ouvert = false;
            roule = false;
            garniture = Garniture.VIDE;
            marquer();
        }

        /**
         * A filled bread comes back as KEBAB_GARNI and a rolled galette as DURUM_GARNI, each
         * carrying the filling. Anything else comes back as it was laid down.
         */
        ItemStack reprendreObjet() {
            ItemStack rendu = objet;
            if (estUnPain() && !garniture.vide()) {
                rendu = garni(Kebab.KEBAB_GARNI.get());
            } else if (estUneGalette() && roule) {
                rendu = garni(Kebab.DURUM_GARNI.get());
            }
            objet = ItemStack.f_41583_;
            ouvert = false;
            roule = false;
            garniture = Garniture.VIDE;
            marquer();
            return rendu;
        }

        /** Le sandwich assemblé : la garniture voyage dans le composant du nouveau plat. */
        private ItemStack garni(Item plat) {
            ItemStack pile = new ItemStack(plat);
            Composants.set(pile, Kebab.GARNITURE.get(), garniture);
            return pile;
        }

        /** Une galette garnie ne se reprend qu'une fois roulée. */
        boolean reprenable() {
            // An unrolled galette can be taken back only while it has no filling.
            return !estUneGalette() || roule || garniture.vide();
        }

        public boolean estUnPain() {
            return objet.m_150930_(Kebab.PAIN_KEBAB.get());
        }

        public boolean estUneGalette() {
            return objet.m_150930_(Kebab.GALETTE.get());
        }

        public boolean ouvert() {
            return ouvert;
        }

        public boolean roule() {
            return roule;
        }

        public Garniture garniture() {
            return garniture;
        }

        /** Une galette roulée n'a plus de dessus où poser quoi que ce soit. */
        private boolean garnissable() {
            // Bread has to be opened before it takes a filling, and a rolled galette takes nothing
            // more.
            return (estUnPain() && ouvert) || (estUneGalette() && !roule);
        }

        boolean peutEmpilerDuMouton() {
            // The raw pile grows one at a time, to at most TAS_DE_MOUTON (3).
            return objet.m_150930_(Items.f_42658_) && objet.m_41613_() < TAS_DE_MOUTON;
        }

        boolean peutMariner() {
            return objet.m_150930_(Items.f_42658_);
        }

        void empiler() {
            objet = objet.m_255036_(objet.m_41613_() + 1);
            marquer();
        }

        // ---- la marinade du tas ----

        void mariner() {
            // The whole pile is marinated at once, and its count is added to the stain, capped at
            // 8. For example, stain 6 plus 3 items gives 8.
            objet = new ItemStack(Kebab.MOUTON_MARINE.get(), objet.m_41613_());
            tache = Math.min(TACHE_MAX, tache + objet.m_41613_());
            marquer();
        }

        boolean peutOuvrir() {
            return estUnPain() && !ouvert;
        }

        boolean peutGarnirViande() {
            return garnissable() && garniture.peutPrendreViande();
        }

        boolean peutNapper() {
            return garnissable() && garniture.peutPrendreSauce();
        }

        boolean peutGarnir() {
            return garnissable() && garniture.peutPrendreIngredient();
        }

        boolean peutRouler() {
            return estUneGalette() && !roule && !garniture.vide();
        }

        // ---- les mutations de l'objet ----

        void ouvrir() {
            ouvert = true;
            marquer();
        }

        void ajouterViande() {
            garniture = garniture.plusDeViande();
            marquer();
        }

        void napper(Sauce sauce) {
            garniture = garniture.avecSauce(sauce);
            marquer();
        }

        void ajouter(ItemStack ingredient) {
            garniture = garniture.avec(ingredient);
            marquer();
        }

        void rouler() {
            roule = true;
            marquer();
        }

        private void marquer() {
            // Every mutation stamps the time and syncs clients; a new mutation has to end here to
            // stay visible.
            changement = heure();
            diffuser();
        }

        // ---- NBT ----

        private CompoundTag ecrire(HolderLookup.Provider registres) {
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("tube", tube);
            tag.m_128405_("morceaux", morceaux);
            tag.m_128405_("taille", taille);
            tag.m_128405_("tache", tache);
            tag.m_128356_("dernier_morceau", dernierMorceau);
            tag.m_128405_("farine", farine);
            tag.m_128405_("mais", mais);
            tag.m_128379_("eau", eau);
            tag.m_128379_("levure", levure);
            tag.m_128405_("malaxe", malaxe);
            tag.m_128405_("aplati", aplati);
            tag.m_128405_("patons", patons);
            tag.m_128356_("levee_depuis", leveeDepuis);
            // An empty object is left out of the tag, and lire turns a missing "objet" back into
            // an empty stack.
            if (!objet.m_41619_()) {
                tag.m_128365_("objet", objet.m_41739_(new CompoundTag()));
            }
            tag.m_128379_("ouvert", ouvert);
            tag.m_128379_("roule", roule);
            // The filling is written only if the codec encodes it. When reading, a missing or
            // unparsable filling becomes VIDE.
            Garniture.CODEC.encodeStart(NbtOps.f_128958_, garniture)
                    .result().ifPresent(t -> tag.m_128365_("garniture", t));
            tag.m_128356_("changement", changement);
            return tag;
        }

        private void lire(CompoundTag tag, HolderLookup.Provider registres) {
            tube = tag.m_128471_("tube");
            morceaux = tag.m_128451_("morceaux");
            taille = tag.m_128451_("taille");
            tache = tag.m_128451_("tache");
            dernierMorceau = tag.m_128454_("dernier_morceau");
            farine = tag.m_128451_("farine");
            mais = tag.m_128451_("mais");
            eau = tag.m_128471_("eau");
            levure = tag.m_128471_("levure");
            malaxe = tag.m_128451_("malaxe");
            aplati = tag.m_128451_("aplati");
            patons = tag.m_128451_("patons");
            leveeDepuis = tag.m_128454_("levee_depuis");
            objet = tag.m_128441_("objet")
                    ? ItemStack.m_41712_(tag.m_128469_("objet"))
                    : ItemStack.f_41583_;
            ouvert = tag.m_128471_("ouvert");
            roule = tag.m_128471_("roule");
            garniture = tag.m_128441_("garniture")
                    ? Garniture.CODEC.parse(NbtOps.f_128958_, tag.m_128423_("garniture"))
                            .result().orElse(Garniture.VIDE)
                    : Garniture.VIDE;
            changement = tag.m_128454_("changement");
        }
    }

    private long heure() {
        // With no level attached yet, time reads as 0.
        return f_58857_ == null ? 0L : f_58857_.m_46467_();
    }

    /**
     * Rend tout ce que portent les places.
     */
    public void viderDans(Consumer<ItemStack> sortie) {
        for (Place place : places) {
            if (place.aUnTube()) {
                place.reprendreLaBroche(sortie);
            }
            // Dry flour is returned only when it can still be taken back; wet dough is lost with
            // the table.
            if (place.pateReprenable()) {
                place.reprendreLaFarine(sortie);
            }
            for (int i = 0; i < place.patons(); i++) {
                sortie.accept(new ItemStack(Kebab.PATON_LEVE.get()));
            }
            if (!place.objet().m_41619_()) {
                sortie.accept(place.reprendreObjet());
            }
        }
    }

    public Place place(int n) {
        // n must be 0 or 1, or the array index fails.
        return places[n];
    }

    /** Marque la table modifiée et renvoie son état aux clients, côté serveur. */
    private void diffuser() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Flag 3 asks for both a neighbour update and a client update, so the new state
            // reaches players.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    // ---- NBT / sync client ----

    @Override
    public void m_142466_(CompoundTag tag) {
        RegistryAccess access = Registres.acces();
        super.m_142466_(tag);
        for (int n = 0; n < PLACES; n++) {
            // Each place reads its own sub-tag; a missing one yields an empty tag, and every field
            // then reads as 0 or false.
            places[n].lire(tag.m_128469_("place" + n), (HolderLookup.Provider) access);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        RegistryAccess access = Registres.acces();
        super.m_183515_(tag);
        for (int n = 0; n < PLACES; n++) {
            tag.m_128365_("place" + n, places[n].ecrire((HolderLookup.Provider) access));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The update tag carries the full saved state, so clients see both places as soon as the
        // chunk loads.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Le rendu déborde sur les blocs voisins et au-dessus de la table.
     */
    @Override
    public AABB getRenderBoundingBox() {
        BlockPos ou = m_58899_();
        // A 3×3 footprint centred on the table and three blocks tall, so nothing placed on the
        // table is culled.
        return new AABB(
                ou.m_123341_() - 1, ou.m_123342_(), ou.m_123343_() - 1,
                ou.m_123341_() + 2, ou.m_123342_() + 3, ou.m_123343_() + 2);
    }
}
