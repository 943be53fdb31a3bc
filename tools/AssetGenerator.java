/*
 * Builds the app's bundled content as serialized Java objects under one root folder, which is the
 * first program argument. main runs three generators in turn. Each one builds model objects, fills
 * their private fields through reflection where it uses no setters, encrypts them where needed,
 * and passes them to write, which makes the folders and serializes one object per file. The static
 * fields root and chapter are shared state. root must be set by main before any write, and every
 * run of q calls must sit between begin and end.
 */
import com.garnero.pharmacology_notes.drug_dictionary.DrugsDictionary;
import com.garnero.pharmacology_notes.mcqs_quiz.McqQuestion;
import com.garnero.pharmacology_notes.model.Notes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

import crypto.CipherKeys;

/**
 * Writes the app's assets in the formats its screens read, with the app's own keys:
 * notes/ (serialized Notes, Base64 AES text), mcqs_2/ (serialized lists of DES-sealed McqQuestion)
 * and drug_dictionary_2/ (serialized DrugsDictionary lists).
 * Run after `mvn compile`: java -cp target/classes tools/AssetGenerator.java src/main/assets
 */
public class AssetGenerator {

    /**
     * Output folder used by every write. It is null until main sets it, and new File(null, path)
     * would resolve path against the working directory instead.
     */
    static File root;

    public static void main(String[] args) throws Exception {
        // Falls back to src/main/assets when no argument is given; any arguments after the first
        // are ignored.
        root = new File(args.length > 0 ? args[0] : "src/main/assets");
        // The order matters: note calls CipherKeys.load, and mcqs later takes CipherKeys.getKey()
        // without loading anything itself.
        notes();
        mcqs();
        drugs();
    }

    /**
     * Each call replaces any existing file at root/path. The content is a binary Java
     * serialization stream even when the name ends in .txt, so a reader must open it with
     * ObjectInputStream and have the same classes available.
     */
    static void write(String path, Serializable object) throws Exception {
        File file = new File(root, path);
        // Creates missing folders such as mcqs_2 or drug_dictionary_2. If they cannot be made, the
        // FileOutputStream below throws FileNotFoundException.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    /**
     * Writes a field by name and overrides private access. getDeclaredField looks only at the
     * object's own class, not at its superclasses, so a misspelt or inherited field name throws
     * NoSuchFieldException. If the field is a primitive, a boxed value such as an Integer is
     * unwrapped into it.
     */
    static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    // ---- notes ----

    static void note(String name, String title, String body) throws Exception {
        // title and body are inserted without escaping, so the tags inside each body string reach
        // the reader as HTML markup.
        String html = "<html><body><h2>" + title + "</h2>" + body + "</body></html>";
        // Runs before every note, so each note is encrypted with whatever key this call leaves in
        // CipherKeys.key.
        CipherKeys.load("AES_KEY_PLACEHOLDER");
        // PKCS5 padding rounds the plaintext up to whole 16-byte AES blocks. A 40-byte page
        // becomes 48 bytes of ciphertext, which Base64 turns into 64 characters. A page of exactly
        // 48 bytes gets a full extra block and becomes 64 bytes.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        aes.init(Cipher.ENCRYPT_MODE, CipherKeys.key);
        Notes notes = new Notes();
        // The page is UTF-8 encoded, encrypted, then Base64 encoded into text. To get the HTML
        // back, a reader has to undo the steps in reverse order with the same key and the same
        // transformation.
        notes.setContent(Base64.getEncoder().encodeToString(aes.doFinal(html.getBytes(StandardCharsets.UTF_8))));
        // The file name has no extension, so files land as notes/pharma_ch1 and so on. Passing the
        // same name twice would overwrite the earlier note.
        write("notes/" + name, notes);
    }

    static void notes() throws Exception {
        // Fifteen chapter notes plus a glossary, one file each, all encrypted with the same
        // sequence of steps in note.
        note("pharma_ch1", "Introduction to Pharmacology", "<p>Pharmacology is the study of drugs and their actions on living systems.</p><ul><li><b>Pharmacokinetics</b>: what the body does to the drug (absorption, distribution, metabolism, excretion).</li><li><b>Pharmacodynamics</b>: what the drug does to the body.</li></ul><p>Bioavailability is the fraction of a dose that reaches the systemic circulation unchanged; it is 100% after intravenous injection.</p>");
        note("pharma_ch2", "Pharmacodynamics", "<p>Most drugs act on <b>receptors</b>. An <b>agonist</b> binds and activates a receptor; an <b>antagonist</b> binds without activating it and blocks the agonist.</p><p>Potency is the amount of drug needed for an effect (EC50); efficacy is the maximal effect a drug can produce.</p><p>The therapeutic index is TD50/ED50: the larger it is, the safer the drug.</p>");
        note("pharma_ch3", "Drugs", "<p>A drug is any substance used to prevent, diagnose or treat disease.</p><p>Sources: plants (morphine, digoxin), animals (insulin), minerals (iron salts), microorganisms (penicillin) and synthesis (aspirin).</p><p>Routes: oral, sublingual, rectal, topical, inhalation and parenteral (intravenous, intramuscular, subcutaneous).</p>");
        note("pharma_ch4", "Nervous System", "<p>The nervous system has a central part (brain and spinal cord) and a peripheral part.</p><p>The autonomic nervous system is divided into the <b>sympathetic</b> (fight or flight; noradrenaline) and <b>parasympathetic</b> (rest and digest; acetylcholine) divisions.</p>");
        note("pharma_ch5", "Drugs for Central Nervous System", "<ul><li>Sedative-hypnotics: benzodiazepines such as diazepam enhance GABA-A receptor activity.</li><li>Antiepileptics: phenytoin, valproate, carbamazepine.</li><li>Antidepressants: SSRIs such as fluoxetine.</li><li>Antipsychotics: haloperidol blocks D2 receptors.</li></ul>");
        note("pharma_ch6", "Drugs for Autonomic Nervous System", "<p>Cholinergic agonists (pilocarpine) and anticholinesterases (neostigmine) enhance parasympathetic effects; atropine blocks muscarinic receptors.</p><p>Adrenaline acts on alpha and beta receptors; propranolol is a non-selective beta blocker.</p>");
        note("pharma_ch7", "Drugs for Peripheral Nervous System", "<p>Local anaesthetics such as lidocaine block voltage-gated sodium channels in nerve fibres.</p><p>Neuromuscular blockers: succinylcholine (depolarizing) and atracurium (non-depolarizing).</p>");
        note("pharma_ch8", "Drugs for Kidney", "<p>Diuretics increase urine output.</p><ul><li>Loop diuretics (furosemide) act on the thick ascending limb and are the most potent.</li><li>Thiazides (hydrochlorothiazide) act on the distal tubule.</li><li>Potassium-sparing diuretics: spironolactone, amiloride.</li></ul>");
        note("pharma_ch9", "Drugs for Heart Diseases", "<p>Angina: nitrates (glyceryl trinitrate), beta blockers, calcium channel blockers.</p><p>Heart failure: ACE inhibitors, diuretics, digoxin.</p><p>Hypertension: ACE inhibitors (enalapril), ARBs (losartan), amlodipine, thiazides.</p>");
        note("pharma_ch10", "Antibiotics", "<p>Beta-lactams (penicillins, cephalosporins) inhibit cell wall synthesis.</p><p>Aminoglycosides, tetracyclines and macrolides inhibit protein synthesis; fluoroquinolones inhibit DNA gyrase.</p>");
        note("pharma_ch11", "Drugs for Cancer", "<p>Alkylating agents (cyclophosphamide), antimetabolites (methotrexate, 5-fluorouracil), plant alkaloids (vincristine) and antitumour antibiotics (doxorubicin).</p><p>Common toxicities: bone marrow suppression, alopecia, nausea and vomiting.</p>");
        note("pharma_ch12", "Coagulants & Anticoagulants", "<p>Vitamin K is needed for clotting factors II, VII, IX and X.</p><p>Heparin acts with antithrombin and is reversed by protamine; warfarin antagonizes vitamin K and is monitored by the INR.</p>");
        note("pharma_ch13", "Drugs for Respiratory System", "<p>Bronchodilators: beta-2 agonists (salbutamol), antimuscarinics (ipratropium), theophylline.</p><p>Inhaled corticosteroids (beclomethasone) control airway inflammation in asthma.</p>");
        note("pharma_ch14", "Drugs for Gastrointestinal Tract", "<p>Proton pump inhibitors (omeprazole) and H2 blockers (ranitidine) reduce acid secretion.</p><p>Antiemetics: metoclopramide, ondansetron. Laxatives: lactulose, bisacodyl.</p>");
        note("pharma_ch15", "Endocrinology", "<p>Insulin and oral antidiabetics (metformin, sulfonylureas) treat diabetes mellitus.</p><p>Levothyroxine replaces thyroid hormone; carbimazole treats hyperthyroidism.</p><p>Corticosteroids such as prednisolone suppress inflammation.</p>");
        note("glossary", "Glossary", "<dl><dt><b>Agonist</b></dt><dd>A drug that binds to a receptor and activates it.</dd><dt><b>Antagonist</b></dt><dd>A drug that binds to a receptor and blocks its activation.</dd><dt><b>Bioavailability</b></dt><dd>The fraction of a dose that reaches the systemic circulation unchanged.</dd><dt><b>Half-life</b></dt><dd>The time for the plasma concentration of a drug to fall by half.</dd><dt><b>Therapeutic index</b></dt><dd>The ratio of the toxic dose to the effective dose.</dd></dl>");
    }

    // ---- MCQs ----

    static List<SealedObject> chapter;

    /**
     * One question; the first option is the answer.
     */
    static void q(String question, String... options) throws Exception {
        // options[0] is both the answer and the first entry in choices, so the stored choices
        // always list the answer first. Calling q with no options throws
        // ArrayIndexOutOfBoundsException before anything is added. The id counts from 1 within the
        // current chapter, so the third q after begin gets id 3.
        McqQuestion mcq = new McqQuestion();
        set(mcq, "id", chapter.size() + 1);
        set(mcq, "questionText", question);
        set(mcq, "answer", options[0]);
        set(mcq, "choices", new ArrayList<>(Arrays.asList(options)));
        // A plain "DES" transformation uses the provider's default mode and padding. A fresh
        // Cipher is set up for every question with CipherKeys.getKey(), which main calls only
        // after notes has run CipherKeys.load.
        Cipher des = Cipher.getInstance("DES");
        des.init(Cipher.ENCRYPT_MODE, CipherKeys.getKey());
        // SealedObject serializes and encrypts mcq when it is constructed. McqQuestion must
        // therefore be Serializable, and changes made to mcq afterwards would not reach the sealed
        // copy.
        chapter.add(new SealedObject(mcq, des));
    }

    /**
     * Starts a new chapter. Without it, the first q would find chapter null and throw
     * NullPointerException. Later questions would also be added to the previous file's list, with
     * their ids continuing from there.
     */
    static void begin() {
        chapter = new ArrayList<>();
    }

    static void end(String fileName) throws Exception {
        // Writes a new ArrayList copy, so the object in the file is an ArrayList of SealedObject
        // entries whatever the declared type of chapter.
        write("mcqs_2/" + fileName, new ArrayList<>(chapter));
    }

    static void mcqs() throws Exception {
        // Each begin, q calls and end group becomes one file under mcqs_2, with ids restarting at
        // 1. The number of choices ranges from two to six per question; for example, the first
        // question of part 3 has six.
        begin();
        q("Pharmacokinetics is the study of", "What the body does to a drug", "What a drug does to the body", "Drug manufacture", "Drug prices");
        q("Bioavailability of a drug given intravenously is", "100%", "50%");
        q("Which process converts a drug into a more water-soluble form?", "Metabolism", "Absorption", "Distribution");
        end("ch1_general_pharmacology_part1.txt");
        begin();
        q("A drug that binds to a receptor and activates it is", "An agonist", "An antagonist", "An inverse substrate", "A chelator", "A prodrug");
        q("The therapeutic index is", "TD50 / ED50", "ED50 / TD50", "ED50 x TD50");
        q("Efficacy refers to", "The maximal effect a drug can produce", "The dose needed for an effect");
        end("ch1_general_pharmacology_part2.txt");
        begin();
        q("The half-life of a drug is the time for its plasma concentration to", "Fall by half", "Double", "Reach zero", "Reach its peak", "Fall by a quarter", "Stay constant");
        q("First-pass metabolism mainly occurs in the", "Liver", "Kidney", "Lung", "Heart");
        q("Most drugs are excreted by the", "Kidney", "Skin", "Saliva");
        end("ch1_general_pharmacology_part3.txt");
        begin();
        q("Diazepam acts by enhancing the action of", "GABA", "Dopamine", "Serotonin", "Glutamate");
        q("Fluoxetine belongs to the group", "SSRIs", "MAO inhibitors", "Tricyclic antidepressants");
        q("Haloperidol blocks", "D2 receptors", "H1 receptors");
        end("ch2_part1.txt");
        begin();
        q("Atropine blocks", "Muscarinic receptors", "Nicotinic receptors", "Beta receptors", "Alpha receptors");
        q("Propranolol is a", "Non-selective beta blocker", "Selective beta-1 blocker", "Alpha blocker");
        q("Neostigmine is an", "Anticholinesterase", "Antimuscarinic");
        end("ch3_part1.txt");
        begin();
        q("Deficiency of vitamin B1 (thiamine) causes", "Beriberi", "Scurvy", "Rickets", "Pellagra", "Night blindness");
        q("Scurvy is caused by deficiency of", "Vitamin C", "Vitamin D", "Vitamin K");
        q("Iron deficiency causes", "Microcytic anaemia", "Megaloblastic anaemia");
        end("ch4_vitamins_and_minerals.txt");
        begin();
        q("Aspirin inhibits", "Cyclooxygenase", "Lipoxygenase", "Phospholipase A2");
        q("The antidote for paracetamol poisoning is", "N-acetylcysteine", "Naloxone", "Atropine", "Flumazenil");
        q("Morphine's effects are reversed by", "Naloxone", "Neostigmine");
        end("ch5_part1.txt");
        begin();
        q("Digoxin inhibits", "Na+/K+ ATPase", "Calcium channels", "Beta receptors");
        q("Enalapril is an", "ACE inhibitor", "Angiotensin receptor blocker", "Calcium channel blocker", "Beta blocker");
        q("Glyceryl trinitrate is used in", "Angina", "Asthma");
        end("ch6_part1.txt");
        begin();
        q("Salbutamol is a", "Beta-2 agonist", "Beta-2 antagonist", "Muscarinic agonist");
        q("Ipratropium is an", "Antimuscarinic bronchodilator", "Inhaled corticosteroid", "Leukotriene antagonist", "Mast cell stabilizer");
        q("Codeine is used as an", "Antitussive", "Expectorant");
        end("ch7_drugs_used_in_respiratory_disorders.txt");
        begin();
        q("Penicillins act by inhibiting", "Cell wall synthesis", "Protein synthesis", "DNA gyrase", "Folic acid synthesis", "Cell membrane function", "RNA polymerase");
        q("Ciprofloxacin inhibits", "DNA gyrase", "Cell wall synthesis", "Protein synthesis");
        q("Aminoglycosides can cause", "Ototoxicity", "Gray baby syndrome");
        end("ch8_antibiotics.txt");
        begin();
        q("Omeprazole inhibits", "The proton pump", "H2 receptors", "Muscarinic receptors");
        q("Ondansetron blocks", "5-HT3 receptors", "D2 receptors", "H1 receptors", "NK1 receptors");
        q("Lactulose is used as a", "Laxative", "Antidiarrhoeal");
        end("ch9_drugs_used_in_gastrointestinal_tract_disorders.txt");
        begin();
        q("Oxytocin causes", "Uterine contraction", "Uterine relaxation", "Lactation suppression");
        q("Ritodrine is used to", "Relax the uterus in preterm labour", "Induce labour");
        q("Ergometrine is used to", "Control postpartum haemorrhage", "Suppress lactation", "Treat hypertension", "Delay labour", "Induce ovulation");
        end("ch10.txt");
        begin();
        q("Methotrexate inhibits", "Dihydrofolate reductase", "Topoisomerase II", "Tubulin", "Thymidine kinase");
        q("Vincristine acts on", "Microtubules", "DNA gyrase", "Ribosomes");
        q("A common toxicity of anticancer drugs is", "Bone marrow suppression", "Weight gain");
        end("ch11_part1.txt");
        begin();
        q("Carbimazole is used to treat", "Hyperthyroidism", "Hypothyroidism", "Diabetes insipidus");
        q("Levothyroxine is", "Synthetic T4", "Synthetic T3", "An antithyroid drug", "A TSH analogue");
        q("Prednisolone is a", "Glucocorticoid", "Mineralocorticoid");
        end("ch12_part1.txt");
        begin();
        q("Metformin is a", "Biguanide", "Sulfonylurea", "Thiazolidinedione", "DPP-4 inhibitor");
        q("Glibenclamide acts by", "Stimulating insulin release", "Reducing hepatic glucose output", "Blocking glucose absorption");
        q("Hypoglycaemia is a side effect of", "Insulin", "Acarbose alone");
        end("ch13_antidiabetics.txt");
        begin();
        q("Heparin is reversed by", "Protamine sulfate", "Vitamin K", "Tranexamic acid");
        q("Warfarin therapy is monitored by", "INR", "aPTT", "Platelet count", "Bleeding time");
        q("Warfarin antagonizes", "Vitamin K", "Vitamin C");
        end("ch14_anticoagulants.txt");
        begin();
        q("Statins inhibit", "HMG-CoA reductase", "Lipoprotein lipase", "Cholesterol absorption");
        q("A serious adverse effect of statins is", "Myopathy", "Hyperkalaemia", "Ototoxicity", "Gingival hyperplasia", "Gray baby syndrome");
        q("Ezetimibe reduces", "Cholesterol absorption", "Triglyceride synthesis");
        end("ch15_antihyperlipedemic_agents.txt");
        begin();
        q("Magnesium hydroxide as an antacid can cause", "Diarrhoea", "Constipation", "Hypertension");
        q("Aluminium hydroxide as an antacid can cause", "Constipation", "Diarrhoea", "Hypoglycaemia", "Tachycardia");
        q("Sodium bicarbonate can cause", "Metabolic alkalosis", "Metabolic acidosis");
        end("ch16_antacids.txt");
        begin();
        q("Metoclopramide blocks", "D2 receptors", "5-HT3 receptors", "H2 receptors");
        q("Ondansetron is mainly used for", "Chemotherapy-induced vomiting", "Motion sickness", "Constipation", "Peptic ulcer");
        q("Hyoscine is used for", "Motion sickness", "Acid reflux");
        end("ch17_antiemetics.txt");
    }

    // ---- drug dictionary ----

    static DrugsDictionary drug(int id, String name, String... sections) throws Exception {
        // Starts from a new DrugsDictionary, and drugId and drugName are always set, even for the
        // preview entries built with no sections.
        DrugsDictionary d = new DrugsDictionary();
        set(d, "drugId", id);
        set(d, "drugName", name);
        // Sections are matched by position, so the ninth section always goes into parent. With
        // fewer sections, the later fields keep whatever the constructor left, and more than nine
        // sections throws ArrayIndexOutOfBoundsException.
        String[] fields = {"about", "use", "how", "side", "precaution", "interaction", "missed", "storage", "parent"};
        // A null section still sets its field, explicitly to null, as Aspirin does for missed and
        // parent.
        for (int i = 0; i < sections.length; i++) set(d, fields[i], sections[i]);
        return d;
    }

    static void drugs() throws Exception {
        // Each list holds the drugs for one initial letter and goes to its own file. The ids are
        // unique across all the lists, running from 1 to 6.
        List<DrugsDictionary> a = new ArrayList<>(Arrays.asList(
                drug(1, "Amoxicillin", "A penicillin antibiotic.", "Bacterial infections of the ear, throat, chest and urinary tract.", "Kills bacteria by stopping them from building their cell walls.", "Diarrhoea, nausea, skin rash.", "Do not take it if you are allergic to penicillin.", "May reduce the effect of oral typhoid vaccine.", "Take it as soon as you remember, unless the next dose is due.", "Store below 25 C in a dry place.", "Penicillins"),
                drug(2, "Aspirin", "A salicylate painkiller and antiplatelet drug.", "Pain, fever and prevention of heart attacks and strokes.", "Blocks cyclooxygenase, reducing prostaglandins and thromboxane.", "Indigestion, bleeding, stomach ulcers.", "Not for children under 16 years (Reye's syndrome).", "Increases bleeding with warfarin.", null, "Store at room temperature.", null)));
        List<DrugsDictionary> i = new ArrayList<>(Arrays.asList(
                drug(3, "Ibuprofen", "A non-steroidal anti-inflammatory drug.", "Pain, fever and inflammation.", "Blocks cyclooxygenase and so prostaglandin synthesis.", "Indigestion, heartburn, nausea.", "Use with care in asthma and kidney disease.", "May reduce the effect of antihypertensives.", "Skip it if the next dose is near.", "Store below 25 C.", "NSAIDs")));
        List<DrugsDictionary> m = new ArrayList<>(Arrays.asList(
                drug(4, "Metformin", "A biguanide antidiabetic drug.", "Type 2 diabetes mellitus.", "Reduces glucose made by the liver and improves insulin sensitivity.", "Nausea, diarrhoea, metallic taste.", "Stop it before contrast scans and in kidney failure.", "Alcohol raises the risk of lactic acidosis.", "Take the next dose at the usual time.", "Store at room temperature.", "Biguanides")));
        List<DrugsDictionary> p = new ArrayList<>(Arrays.asList(
                drug(5, "Paracetamol", "A painkiller and fever reducer.", "Mild to moderate pain and fever.", "Acts mainly in the brain to reduce pain and fever.", "Rare at normal doses; liver damage in overdose.", "Do not exceed 4 g a day.", "Regular use may increase the effect of warfarin.", "Take it when needed; leave 4 hours between doses.", "Store below 25 C.", "Analgesics")));
        List<DrugsDictionary> w = new ArrayList<>(Arrays.asList(
                drug(6, "Warfarin", "An oral anticoagulant.", "Prevention of clots in atrial fibrillation, DVT and pulmonary embolism.", "Blocks vitamin K dependent clotting factors.", "Bleeding, bruising.", "Regular INR checks are needed.", "Many drugs and foods rich in vitamin K change its effect.", "Do not take a double dose.", "Store below 25 C away from light.", "Coumarin anticoagulants")));
        // The casts are needed because write takes Serializable while these lists are declared as
        // List. The objects behind them are ArrayList, so the casts succeed.
        write("drug_dictionary_2/drugs_a.txt", (Serializable) a);
        write("drug_dictionary_2/drugs_i.txt", (Serializable) i);
        write("drug_dictionary_2/drugs_m.txt", (Serializable) m);
        write("drug_dictionary_2/drugs_p.txt", (Serializable) p);
        write("drug_dictionary_2/drugs_w.txt", (Serializable) w);
        // The preview keeps only the id and name of each drug. Calling drug without sections
        // leaves every text field unset, so full entries stay only in the per-letter files.
        ArrayList<DrugsDictionary> preview = new ArrayList<>();
        // Going through the letters in the order a, i, m, p, w keeps the preview in id order:
        // Amoxicillin 1, Aspirin 2, Ibuprofen 3, and so on up to Warfarin 6.
        for (List<DrugsDictionary> letter : Arrays.asList(a, i, m, p, w)) {
            for (DrugsDictionary d : letter) preview.add(drug(d.getDrugId(), d.getDrugName()));
        }
        // preview is already declared as an ArrayList, which is Serializable, so no cast is needed
        // here.
        write("drug_dictionary_2/drug_preview.txt", preview);
    }
}
