package com.evnevia.courselive.ui.common.activity;

/**
 * An empty placeholder: despite its name it is not an Activity, and no code, manifest entry or
 * layout refers to it.
 */
public class CurriculumLiveNewActivity {
}
