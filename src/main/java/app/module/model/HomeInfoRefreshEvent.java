package app.module.model;

public final class Placeholder {}
