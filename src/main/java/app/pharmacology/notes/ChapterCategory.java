/*
 * Plain holder for a chapter's numeric id, display name and question file name, plus a factory
 * that builds a fixed list of nineteen chapters with ids 1 through 19 in order.
 */
package app.pharmacology.notes;

import java.util.ArrayList;
import java.util.List;

public class ChapterCategory {
    /**
     * CategoryAdapter requires a network connection before opening any chapter whose id is above
     * 2.
     */
    public int id;
    public String name;
    /**
     * Passed on navigation under the key mcq_chapter_file_name.
     */
    public String fileName;

    public ChapterCategory(int id, String name, String fileName) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
    }

    /**
     * Returns a new ArrayList on each call, so an adapter that clears and refills it in place does
     * not disturb other callers.
     */
    public static List<ChapterCategory> createCategories() {
        List<ChapterCategory> chapters = new ArrayList<>();

        // The three General Pharmacology parts are separate entries with their own files; ids 1
        // and 2 are the only ones opened without the network check.
        chapters.add(new ChapterCategory(1, "General Pharmacology Part-1", "ch1_general_pharmacology_part1.txt"));
        chapters.add(new ChapterCategory(2, "General Pharmacology Part-2", "ch1_general_pharmacology_part2.txt"));
        chapters.add(new ChapterCategory(3, "General Pharmacology Part-3", "ch1_general_pharmacology_part3.txt"));
        chapters.add(new ChapterCategory(4, "Drugs Acting on Central Nervous System", "ch2_part1.txt"));
        chapters.add(new ChapterCategory(5, "DRUGS ACTING ON AUTONOMOUS NERVOUS SYSTEM", "ch3_part1.txt"));
        chapters.add(new ChapterCategory(6, "Vitamins & Minerals", "ch4_vitamins_and_minerals.txt"));
        chapters.add(new ChapterCategory(7, "ANALGESICS & ANTIPYRETICS", "ch5_part1.txt"));
        chapters.add(new ChapterCategory(8, "Cardiovascular Drugs", "ch6_part1.txt"));
        chapters.add(new ChapterCategory(9, "Drugs Used in Respiratory Disorders", "ch7_drugs_used_in_respiratory_disorders.txt"));
        chapters.add(new ChapterCategory(10, "Antibiotics", "ch8_antibiotics.txt"));
        chapters.add(new ChapterCategory(11, "Drugs used in Gastrointestinal Tract Disorders", "ch9_drugs_used_in_gastrointestinal_tract_disorders.txt"));
        chapters.add(new ChapterCategory(12, "OXYTOCICS & UTERINE MUSCLE RELAXANTS", "ch10.txt"));
        chapters.add(new ChapterCategory(13, "Chemotherapy", "ch11_part1.txt"));
        chapters.add(new ChapterCategory(14, "Drugs used in Endocrine Disorders", "ch12_part1.txt"));
        chapters.add(new ChapterCategory(15, "Antidiabetics", "ch13_antidiabetics.txt"));
        chapters.add(new ChapterCategory(16, "Anticoagulants", "ch14_anticoagulants.txt"));
        chapters.add(new ChapterCategory(17, "Antihyperlipedemic Agents", "ch15_antihyperlipedemic_agents.txt"));
        chapters.add(new ChapterCategory(18, "Antacids", "ch16_antacids.txt"));
        chapters.add(new ChapterCategory(19, "Antiemetics", "ch17_antiemetics.txt"));

        return chapters;
    }

}
