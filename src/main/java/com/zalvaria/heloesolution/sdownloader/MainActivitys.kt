package com.zalvaria.heloesolution.sdownloader

import androidx.appcompat.app.AppCompatActivity

/**
 * Declared screen that the start screen opens; nothing of it is called here, so it stays bare.
 */
class MainActivitys : AppCompatActivity()
