package com.zalvaria.app

import androidx.appcompat.app.AppCompatActivity

/**
 * Declared screen that the start screen opens; nothing of it is called here, so it stays bare.
 */
class AppListActivity : AppCompatActivity()
