package com.evnevia.courselive.ui.common.activity;

/**
 * Declares no members, so it only has Java's implicit default constructor.
 */
public class CurriculumLiveNewActivity {
}
