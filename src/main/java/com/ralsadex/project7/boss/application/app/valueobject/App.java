/*
 * Maps the inherited GameAppIyoyo fields onto the MongoDB collection "app" through @Document. It
 * adds no fields of its own.
 */
package com.ralsadex.project7.boss.application.app.valueobject;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 应用详情<b>适用于表app</b>：字段与游戏应用GameAppIyoyo相同（SimpleApp加安装量、描述、新特性、截图等）。
 */
@Document(collection="app")
public class App extends GameAppIyoyo implements Serializable {

	private static final long serialVersionUID = -3151452213934405627L;
}
