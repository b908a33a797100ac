package sk.torvevel.oop.framework;

/**
 * Item je objekt ktory moze vystupovat v hre Slick
 * a dokonca sa moze uchovavat v plecniku
 */
public interface Item extends Actor {
}
